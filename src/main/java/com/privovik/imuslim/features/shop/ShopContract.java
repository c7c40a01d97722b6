/*
 * Pairs the shop screen view, which receives the goods category list or a failure signal, with a
 * presenter whose single call starts loading that list.
 */
package com.privovik.imuslim.features.shop;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.GoodsTypeEntity;

import java.util.List;

public interface ShopContract {

    interface ViewLayer extends IMvpView {

        void getGoodsTypeListSuccess(List<GoodsTypeEntity> entityList);

        void getGoodsTypeListFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void getGoodsTypeList();
    }
}
