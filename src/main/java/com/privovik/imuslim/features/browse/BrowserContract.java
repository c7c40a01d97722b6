/*
 * Declares the empty MVP view and presenter types that tie BrowserActivity to
 * BrowserPresenterImpl.
 */
package com.privovik.imuslim.features.browse;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface BrowserContract {

    interface ViewLayer extends MvpView{

    }

    interface Presenter extends MvpPresenter<ViewLayer>{

    }
}
