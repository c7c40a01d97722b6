/*
 * Home-screen MVP contract in which neither the view nor the presenter adds anything to its base
 * interface.
 */
package com.privovik.imuslim.features.main.home;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;

public interface HomeContract {

    interface ViewLayer extends IMvpView {

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

    }
}
