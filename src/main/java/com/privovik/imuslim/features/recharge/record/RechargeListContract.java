/*
 * Defines both sides of the recharge record screen: the view receives either the loaded list or a
 * failure signal, and the presenter exposes one call that starts loading.
 */
package com.privovik.imuslim.features.recharge.record;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.RechargeRecordEntity;

import java.util.List;

public interface RechargeListContract {

    interface ViewLayer extends IMvpView {

        void getRechargeRecordSuccess(List<RechargeRecordEntity> entityList);

        /**
         * Carries no reason, because the error text reaches the view separately through
         * showMessage.
         */
        void getRechargeRecordFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void getRechargeRecord();
    }
}
