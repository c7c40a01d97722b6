/*
 * Defines the MVP pair for the created-moments list: the presenter exposes refresh, load-more and
 * delete calls, and the view has a success and a failure callback for each list call. The user's
 * own moments arrive as FriendsDynamicEntity lists, and another user's moments as
 * CreatedListEntity lists.
 */
package com.privovik.imuslim.features.moment.list;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.CreatedListEntity;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;

import java.util.List;

public interface CreatedListContract {
    interface ViewLayer extends IMvpView {
        void refreshMyMomentListSuccess(List<FriendsDynamicEntity> dynamicList);

        void refreshMyMomentListFail();

        void loadMoreMyMomentListSuccess(List<FriendsDynamicEntity> dynamicList);

        void loadMoreMyMomentListFail();

        void refreshOtherMomentListSuccess(List<CreatedListEntity> dynamicList);

        void refreshOtherMomentListFail();

        void loadMoreOtherMomentListSuccess(List<CreatedListEntity> dynamicList);

        void loadMoreOtherMomentListFail();

        /**
         * Receives the same entity that was passed to deleteDynamic; there is no delete failure
         * callback, because failures reach the view through showMessage from IMvpView.
         */
        void deleteDynamicSuccess(FriendsDynamicEntity entity);
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void refreshMyMomentList();

        void loadMoreMyMomentList();

        void refreshOtherMomentList(String userId);

        void loadMoreOtherMomentList(String userId);

        void deleteDynamic(FriendsDynamicEntity entity);
    }
}
