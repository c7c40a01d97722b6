/*
 * Pairs the browse screen's presenter and view: the presenter sends collect and browse requests by
 * goods id, and the view receives a success or fail callback for each.
 */
package com.privovik.imuslim.features.shop.browse;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;

public interface ShopBrowseContract {

    interface Presenter extends MvpPresenter<ViewLayer> {
        void collectionGoods(String goodsId);

        void browseGoods(String goodsId);
    }

    interface ViewLayer extends IMvpView {
        void collectionGoodsSuccess();

        void collectionGoodsFail();

        void browseGoodsSuccess();

        void browseGoodsFail();
    }
}
