/*
 * Presenter for the home dynamic screen with no behaviour beyond BasePresenter; its
 * package-private constructor limits creation to this package.
 */
package com.privovik.imuslim.features.main.dynamic;

import com.privovik.core.base.BasePresenter;

public class HomeDynamicPresenterImpl extends BasePresenter<HomeDynamicContract.ViewLayer>
        implements HomeDynamicContract.Presenter{

    HomeDynamicPresenterImpl() {
    }
}
