/*
 * Defines the recommend screen's MVP contract. The presenter takes a member id to refresh or
 * extend the list, and the view gets one success and one fail callback for each of the two
 * operations.
 */
package com.privovik.imuslim.features.shop.recommend;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.GoodsEntity;

import java.util.List;

public interface GoodsRecommendContract {

    /**
     * Success callbacks receive the page as delivered by the repository; fail callbacks carry no
     * data.
     */
    interface ViewLayer extends IMvpView {

        /**
         * 刷新推荐商品列表成功
         */
        void refreshRecommendGoodsListSuccess(List<GoodsEntity> goodsEntityList);

        /**
         * 刷新推荐商品列表失败
         */
        void refreshRecommendGoodsListFail();

        /**
         * 加载更多推荐商品列表成功
         */
        void loadMoreRecommendGoodsListSuccess(List<GoodsEntity> goodsEntityList);

        /**
         * 加载更多推荐商品列表失败
         */
        void loadMoreRecommendGoodsListFail();
    }

    /**
     * Both methods need the member id on every call, because the presenter does not store it.
     */
    interface Presenter extends MvpPresenter<ViewLayer> {

        /**
         * 刷新推荐商品列表
         */
        void refreshRecommendGoodsList(String memberId);

        /**
         * 加载更多推荐商品列表
         */
        void loadMoreRecommendGoodsList(String memberId);
    }
}
