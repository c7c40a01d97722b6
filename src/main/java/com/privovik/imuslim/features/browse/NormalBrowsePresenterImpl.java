/*
 * Presenter for NormalBrowseActivity with no logic of its own beyond BasePresenter.
 */
package com.privovik.imuslim.features.browse;

import com.privovik.core.base.BasePresenter;

public class NormalBrowsePresenterImpl extends BasePresenter<NormalBrowseContract.ViewLayer>
        implements NormalBrowseContract.Presenter {
}
