/*
 * Declares the splash screen's MVP pair: the view gets success and failure callbacks for the
 * version request and the account state request, plus four more callbacks with no arguments. The
 * presenter offers those two requests and logout. No behaviour is defined here; the presenter
 * implementation decides which callback runs.
 */
package com.privovik.imuslim.features.main;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.VersionEntity;

/**
 * Contract for the splash screen: the account state check, the version request and logout.
 */
public interface SplashContract {
    interface ViewLayer extends IMvpView {
        void initRequestSuccess(VersionEntity versionEntity);

        void initRequestFail();

        void getInfoStateSuccess(StateEntity stateEntity);

        void getInfoStateFail();

        void logout();

        void userLogout();

        void onlayout();

        void onlayoutout();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        /**
         * Takes a context and the isFirst flag; what isFirst changes is up to the implementation.
         */
        void initRequest(Context context, boolean isFirst);

        void getInfoState();

        void logout(Context context);
    }
}
