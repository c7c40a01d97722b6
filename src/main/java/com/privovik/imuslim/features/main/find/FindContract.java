/*
 * Declares the Mosby MVP contract for the find screen. ViewLayer lists the callbacks a view must
 * implement, and Presenter lists the requests a view may issue, with Presenter bound to this
 * ViewLayer through MvpPresenter. Most requests have matching success callbacks, and some also
 * have a fail callback; isLogin and getVipType return their answer directly instead.
 */
package com.privovik.imuslim.features.main.find;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.VersionEntity;

public interface FindContract {
    interface ViewLayer extends IMvpView {
        void updatePortraitSuccess(PhotoEntity photoEntity);

        void updatePortraitFail();

        void getInfoStateSuccess(StateEntity stateEntity);

        void getInfoStateFail();

        void loadUserInfoSuccess(LoginEntity loginEntity);

        void initRequestSuccess(VersionEntity versionEntity);

        /**
         * Unlike the other fail callbacks in this contract, this one carries the error message.
         */
        void initRequestFail(String message);

        void getCountInfoSuccess(CountInfoEntity countInfoEntity);

        void loginState(boolean isLogin);

        void userLogout();
    }

    interface Presenter extends MvpPresenter<FindContract.ViewLayer> {
        void updatePortrait(String imgUrl);

        void getInfoState();

        void loadUserInfo();

        void initRequest(Context mContext,boolean isSettingFragment);

        boolean isLogin();

        int getVipType();

        void getCountInfo();

        void handleLoginState();
    }
}
