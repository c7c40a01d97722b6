/*
 * Defines the login presenter steps: request a code, count down, locate, log in. It also defines
 * the view callbacks they drive.
 */
package com.privovik.imuslim.features.user;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;

/**
 * 登录相关 mvp 契约类。
 * <p>
 * 1. 获取验证码
 * 2. 定位
 * 3. 登录
 */
public interface LoginContract {

    interface ViewLayer extends IMvpView {

        /**
         * endFlag true marks the end of the countdown; otherwise update is the number of seconds
         * remaining.
         */
        void updateCountDown(boolean endFlag, long update);

        /**
         * phone and code are handed back with the location so the view can pass them to doLogin.
         */
        void onLocationSuccess(AMapLocation aMapLocation, String phone, String code);

        void onLoginSuccess(boolean needEdit);

        void onLoginFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void requestCode(String phone);

        void countDown();

        void startLocation(Context context, String phone, String code);

        void doLogin(String phone, String code, String position);
    }
}
