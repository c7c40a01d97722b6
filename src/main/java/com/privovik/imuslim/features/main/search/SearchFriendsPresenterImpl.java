package com.privovik.imuslim.features.main.search;

import com.privovik.core.base.BasePresenter;

/**
 * Adds nothing to BasePresenter; the activity never calls it.
 */
public class SearchFriendsPresenterImpl extends BasePresenter<SearchFriendsContract.ViewLayer> implements SearchFriendsContract.Presenter {
}
