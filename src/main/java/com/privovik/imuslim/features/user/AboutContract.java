/*
 * Empty MVP contract for the about screen; both sides declare no methods.
 */
package com.privovik.imuslim.features.user;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;

public interface AboutContract {

    interface ViewLayer extends IMvpView {

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

    }
}
