/*
 * Pairs the collected-goods view and presenter: the presenter has one refresh and one load-more
 * request, and the view has a success and a fail callback for each, with success receiving the
 * page of goods.
 */
package com.privovik.imuslim.features.shop.collect;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.GoodsEntity;

import java.util.List;

/**
 * Mvp Interface
 */
public interface CollectContract {

    interface ViewLayer extends IMvpView {

        void refreshCollectListSuccess(List<GoodsEntity> collectList);

        void refreshCollectListFail();

        void loadMoreCollectListSuccess(List<GoodsEntity> collectList);

        void loadMoreCollectListFail();

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        // 刷新收藏列表
        void refreshCollectList();

        // 加载更多收藏关联
        void loadMoreCollectList();

    }

}
