/*
 * Defines the member activity feed's presenter, which refreshes or extends the list and likes,
 * collects or follows by id. It also defines the view callbacks that receive each outcome. Item
 * actions carry a list position, which comes back in the success callbacks so the view can update
 * that row.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.StatusEntity;

import java.util.List;

public interface OthersBasicInfoMainDynamicContract {
    interface ViewLayer extends IMvpView {

        void refreshFriendsListSuccess(List<FriendsDynamicEntity> momentEntities);

        void refreshListFail();

        void loadMoreFriendsListSuccess(List<FriendsDynamicEntity> momentEntities);

        void loadMoreListFail();

        void praiseMomentFail();

        void praiseMomentSuccess(StatusEntity statusEntity, int position);

        void collectMomentFail();

        void collectMomentSuccess(StatusEntity statusEntity, int position);

        /**
         * Unlike praise and collect, a successful follow returns only the position, with no status
         * entity.
         */
        void attentionSuccess(int position);

        void attentionFail();

        void showNeedLogin();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        /**
         * Refresh and load-more take the same arguments but report through separate success and
         * failure callbacks, so the view can tell which request finished.
         */
        void refreshList(String self_description, int ismoments);

        void loadMoreList(String self_description, int ismoments);

        void praiseMoment(String momentId, int position);//点赞朋友圈

        void collectMoment(String momentId, int position);

        void attention(String memberId, int position);
    }
}
