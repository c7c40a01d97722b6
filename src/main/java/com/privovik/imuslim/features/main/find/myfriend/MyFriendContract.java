/*
 * Declares the view and presenter for the followed-members screen. The view receives list results,
 * a login prompt and unfollow results. The presenter offers refresh, load-more and unfollow; the
 * unfollow call takes a row position that comes back unchanged through cancelAttentionSuccess.
 */
package com.privovik.imuslim.features.main.find.myfriend;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.FriendsListEntity;

import java.util.List;

/**
 * 我的关注页
 */
public class MyFriendContract {

    interface ViewLayer extends IMvpView {

        /**
         * 下拉刷新失败
         */
        void refreshFail();

        /**
         * Called when the friend-list request reports a logout.
         */
        void showNeedLogin();

        void refreshFriendsSuccess(List<FriendsListEntity> data);

        void loadMoreFriendsSuccess(List<FriendsListEntity> data);

        void loadMoreFail();

        /**
         * position is the index passed to cancelAttention, not one looked up again, so the view
         * has to range-check it.
         */
        void cancelAttentionSuccess(int position);

        void cancelAttentionFail();

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        /**
         * 刷新
         */
        void refresh(int flag);

        /**
         * 加载更多
         */
        void loadMore(int flag);

        /**
         * memberId goes to the request; clickPosition is returned as it is on success.
         */
        void cancelAttention(String memberId, int clickPosition);
    }
}
