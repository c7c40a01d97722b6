/*
 * MVP contract for the search list. The presenter offers refresh and load-more for a default list
 * and for a condition-filtered friend search, and the view has one success callback and one
 * failure callback for each of those four requests.
 */
package com.privovik.imuslim.features.main.search;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.SearchConditionEntity;
import com.privovik.imuslim.data.entities.SearchListEntity;

import java.util.List;

public interface SearchListContract {

    interface ViewLayer extends IMvpView {
        /**
         * Each success callback receives one page of results; in the fragment, refresh callbacks
         * replace the shown list and load-more callbacks append to it.
         */
        void refreshSearchListSuccess(List<SearchListEntity> beanList);

        void refreshSearchListFail();

        void loadMoreSearchListSuccess(List<SearchListEntity> beanList);

        void loadMoreSearchListFail();

        void refreshSearchFriendSuccess(List<SearchListEntity> beanList);

        void refreshSearchFriendFail();

        void loadMoreSearchFriendSuccess(List<SearchListEntity> beanList);

        void loadMoreSearchFriendFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void refreshSearchList();

        void loadMoreSearchList();

        void refreshSearchFriend(SearchConditionEntity conditionEntity);

        void loadMoreSearchFriend(SearchConditionEntity conditionEntity);
    }

}
