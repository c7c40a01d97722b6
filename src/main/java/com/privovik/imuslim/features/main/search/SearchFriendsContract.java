package com.privovik.imuslim.features.main.search;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Empty MVP contract. The host activity only holds fragments.
 */
public interface SearchFriendsContract {

    interface ViewLayer extends MvpView {
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
    }

}
