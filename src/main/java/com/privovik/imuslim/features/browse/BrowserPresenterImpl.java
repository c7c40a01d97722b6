/*
 * Presenter for BrowserActivity; all of its behaviour comes from BasePresenter.
 */
package com.privovik.imuslim.features.browse;

import com.privovik.core.base.BasePresenter;

public class BrowserPresenterImpl extends BasePresenter<BrowserContract.ViewLayer>
        implements BrowserContract.Presenter {

}
