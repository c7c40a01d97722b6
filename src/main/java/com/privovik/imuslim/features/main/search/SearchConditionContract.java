/*
 * Empty MVP contract that pairs the search-condition screen's view with its presenter; neither
 * side declares any methods.
 */
package com.privovik.imuslim.features.main.search;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface SearchConditionContract {

    interface ViewLayer extends MvpView {
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
    }

}
