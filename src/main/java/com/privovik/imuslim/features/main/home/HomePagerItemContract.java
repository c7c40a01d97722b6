/*
 * Declares the MVP pair for one home tab: the presenter loads data by type id and reports back
 * through the view callbacks for refresh, load-more, unfollow and login state.
 */
package com.privovik.imuslim.features.main.home;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.FriendsListEntity;
import com.privovik.imuslim.data.entities.HomeRecommendEntity;

import java.util.List;

public interface HomePagerItemContract {

    interface ViewLayer extends IMvpView {

        void refreshRecommendSuccess(List<HomeRecommendEntity> list);

        void loadMoreRecommendSuccess(List<HomeRecommendEntity> list);

        void refreshFriendsSuccess(List<FriendsListEntity> list);

        void loadMoreFriendsSuccess(List<FriendsListEntity> list);

        void refreshFail();

        void loadMoreFail();

        /**
         * Position is the row to drop from the friends list.
         */
        void cancelAttentionSuccess(int position);

        void cancelAttentionFail();

        void showNeedLogin();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        /**
         * Type 0 loads recommendations; any other type loads the friends list.
         */
        void refresh(int typeId);

        void loadMore(int typeId);

        void cancelAttention(String memberId, int position);
    }
}
