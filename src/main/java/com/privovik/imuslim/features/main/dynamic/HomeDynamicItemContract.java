/*
 * Sets the contract between a moment list screen and its presenter. Lists are requested by a type
 * code through refresh and load more, and each result returns as either a friends list or a moment
 * list, or as a single failure callback. Praise, collect and attention calls carry the row
 * position, and the matching success callback hands it back so the view can update that one row.
 */
package com.privovik.imuslim.features.main.dynamic;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;

import java.util.List;

public interface HomeDynamicItemContract {

    interface Presenter extends MvpPresenter<ViewLayer> {

        /**
         * The same type code selects the list for both refresh and load more.
         */
        void refreshList(int type);

        void loadMoreList(int type);

        /**
         * The position is not used to find the moment. It is only returned through
         * praiseMomentSuccess.
         */
        void praiseMoment(String momentId, int position);

        void collectMoment(String momentId, int position);

        void attention(String uuid, int position);
    }

    interface ViewLayer extends IMvpView {

        void showNeedLogin();

        void refreshFriendsListSuccess(List<FriendsDynamicEntity> friends);

        void refreshMomentListSuccess(List<MomentEntity> moments);

        void loadMoreMomentListSuccess(List<MomentEntity> moments);

        void loadMoreFriendsListSuccess(List<FriendsDynamicEntity> friends);

        void loadMoreListFail();

        void refreshListFail();

        /**
         * The StatusEntity is the server reply for the praise, paired with the row it applies to.
         */
        void praiseMomentSuccess(StatusEntity status, int position);

        void praiseMomentFail();

        void collectMomentSuccess(StatusEntity status, int position);

        void collectMomentFail();

        /**
         * Unlike praise and collect, the attention success callback carries no status, only the
         * row position.
         */
        void attentionSuccess(int position);

        void attentionFail();
    }
}
