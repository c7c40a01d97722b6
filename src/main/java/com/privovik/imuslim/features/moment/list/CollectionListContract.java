/*
 * Defines the contract between the collection list screen and its presenter. The presenter offers
 * refresh, load-more and cancel-collection, and the view gets one success and one fail callback
 * for each. The position passed to cancelCollectMoment comes back in cancelCollectMomentSuccess so
 * the view can remove that row.
 */
package com.privovik.imuslim.features.moment.list;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.MomentEntity;

import java.util.List;

public interface CollectionListContract {
    interface ViewLayer extends IMvpView {

        /**
         * 刷新收藏列表成功
         *
         * @param data data
         */
        void refreshCollectionListSuccess(List<MomentEntity> data);

        /**
         * 刷新收藏列表失败
         */
        void refreshCollectionListFail();

        /**
         * 加载更多收藏列表成功
         *
         * @param data data
         */
        void loadMoreCollectionListSuccess(List<MomentEntity> data);

        /**
         * 加载更多收藏列表失败
         */
        void loadMoreCollectionListFail();

        /**
         * 取消收藏成功
         *
         * @param position 取消的位置
         */
        void cancelCollectMomentSuccess(int position);

        /**
         * 取消收藏失败
         */
        void cancelCollectMomentFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        /**
         * 刷新收藏列表
         */
        void refreshCollectionList();

        /**
         * 加载更多收藏列表
         */
        void loadMoreCollectionList();

        /**
         * 取消收藏
         *
         * @param circleId circleId
         * @param position 取消的位置
         */
        void cancelCollectMoment(String circleId, int position);
    }
}
