/*
 * Declares an empty view interface and an empty Mosby presenter interface typed to that view,
 * adding nothing to either base.
 */
package com.privovik.imuslim.features.main.dynamic;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;

public interface HomeDynamicContract {

    interface ViewLayer extends IMvpView {

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

    }
}
