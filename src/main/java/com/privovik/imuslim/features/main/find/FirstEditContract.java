/*
 * Pairs the screen's view callbacks with the presenter calls that drive them: loadUserInfo answers
 * through userInfoLoaded, and uploadUerInfo answers through uploadInfoSuccess or uploadInfoFail.
 */
package com.privovik.imuslim.features.main.find;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.UserInfoEntity;

public interface FirstEditContract {

    interface ViewLayer extends IMvpView {
        void userInfoLoaded(LoginEntity userInfoEntity);

        void uploadInfoSuccess(UserInfoEntity userInfoEntity);

        void uploadInfoFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void loadUserInfo();

        /**
         * sex arrives as 1 or 2, and age carries the birth date text taken from the screen.
         */
        void uploadUerInfo(String avatarPath, String username, int sex, String selfIntroduc, String age,
                           String provinceId, String cityId,
                           String areaId, String location, String nationality,
                           String religion);

    }

}
