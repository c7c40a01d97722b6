/*
 * Presenter with no behavior beyond its base class.
 */
package com.privovik.imuslim.features.user;

import com.privovik.core.base.BasePresenter;

public class AboutPresenterImpl extends BasePresenter<AboutContract.ViewLayer> implements AboutContract.Presenter {
}
