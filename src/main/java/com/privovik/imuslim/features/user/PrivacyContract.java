/*
 * Pairs the privacy screen's view callbacks with its presenter requests. The show and hide calls
 * change phone or dynamic visibility, getPhoneAndDynamicState fetches both values, and layout runs
 * the account action confirmed on screen.
 */
package com.privovik.imuslim.features.user;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.PrivacyDataNetEntity;

public interface PrivacyContract {

    interface ViewLayer extends IMvpView {

        /**
         * show carries the value the presenter sent: 1 for show, 0 for hide in
         * PrivacyPresenterImpl.
         */
        void setPhoneIsShowSuccess(int show);

        void setDynamicShowSuccess(int show);

        void phoneAndDynamicStateSuccess(PrivacyDataNetEntity entity);

        void phoneAndDynamicStateFail(String msg);

        void layoutSuccess();

        void layoutFail(String msg);
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void showPhone();

        void hidePhone();

        void showDynamic();

        void hideDynamic();

        void getPhoneAndDynamicState();

        void layout();
    }
}
