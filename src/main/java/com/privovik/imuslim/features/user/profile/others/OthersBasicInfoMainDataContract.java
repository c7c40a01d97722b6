/*
 * Pairs a view that receives one member's basic info, or a bare failure signal, with a presenter
 * that fetches that info by member id.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.BasicInfoEntity;

public interface OthersBasicInfoMainDataContract {
    interface ViewLayer extends IMvpView {
        void getBasicInfoSuccess(BasicInfoEntity basicInfoEntity);

        void getBasicInfoFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void getBasicInfo(String Id);
    }
}
