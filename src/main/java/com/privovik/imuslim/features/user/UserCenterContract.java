/*
 * Pairs the user center screen with its presenter: the presenter performs logout with a Context,
 * then calls the view's logout() to finish up.
 */
package com.privovik.imuslim.features.user;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface UserCenterContract {

    interface ViewLayer extends MvpView {

        /**
         * 注销成功，否则都将被认为成功
         */
        void logout();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void logout(Context context);
    }
}
