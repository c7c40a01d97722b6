/*
 * Defines the main screen's presenter call for uploading coordinates and the two view callbacks
 * that report its outcome.
 */
package com.privovik.imuslim.features.main;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;

public interface MainContract {
    interface Presenter extends MvpPresenter<ViewLayer> {
        void updateCoordinate(float locationX, float locationY);
    }

    interface ViewLayer extends IMvpView {
        void updateCoordinateSuccess(boolean success);

        void updateCoordinateFail();
    }
}
