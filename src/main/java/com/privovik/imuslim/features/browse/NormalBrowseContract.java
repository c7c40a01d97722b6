/*
 * MVP view and presenter types linking NormalBrowseActivity to NormalBrowsePresenterImpl;
 * ViewLayer builds on IMvpView.
 */
package com.privovik.imuslim.features.browse;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;

public interface NormalBrowseContract {
    interface ViewLayer extends IMvpView{
    }
    interface Presenter extends MvpPresenter<ViewLayer>{
    }
}
