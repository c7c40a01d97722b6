/*
 * Pairs a goods list view with its presenter: refresh and load more both take a type id, and the
 * view gets a success callback with the page of goods and a fail callback for each.
 */
package com.privovik.imuslim.features.shop.list;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.GoodsEntity;

import java.util.List;

public interface ShopListContract {

    interface ViewLayer extends IMvpView {

        void refreshGoodsListSuccess(List<GoodsEntity> goodsList);

        void refreshGoodsListFail();

        void loadMoreGoodsListSuccess(List<GoodsEntity> goodsList);

        void loadMoreGoodsListFail();

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void refreshGoodsList(int typeId);

        void loadMoreGoodsList(int typeId);

    }


}
