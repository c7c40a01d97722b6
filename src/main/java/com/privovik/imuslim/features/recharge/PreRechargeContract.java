/*
 * Pairs the pre-recharge view with its presenter: getVipAllText answers later through the two
 * ViewLayer callbacks, while the other presenter methods return stored values at once.
 */
package com.privovik.imuslim.features.recharge;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.VipTextEntity;

import java.util.List;

public interface PreRechargeContract {
    interface ViewLayer extends IMvpView {

        void getVipAllTextSuccess(List<VipTextEntity> data);

        void getVipAllTextFail();

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void getVipAllText();

        int getVipType();

        LoginEntity getUserInfo();

        long getVipExpTime();
    }
}
