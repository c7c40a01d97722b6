/*
 * Home screen presenter with no behavior of its own; everything comes from BasePresenter.
 */
package com.privovik.imuslim.features.main.home;

import com.privovik.core.base.BasePresenter;

public class HomePresenterImpl extends BasePresenter<HomeContract.ViewLayer> implements HomeContract.Presenter {
}
