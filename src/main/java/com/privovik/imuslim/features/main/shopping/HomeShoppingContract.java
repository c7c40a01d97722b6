/*
 * Pairs the shopping tab's view and presenter. The presenter fetches the goods type list and
 * answers through the view's success or failure callback.
 */
package com.privovik.imuslim.features.main.shopping;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.GoodsTypeEntity;

import java.util.List;

public interface HomeShoppingContract {

    interface ViewLayer extends IMvpView {

        void getGoodsTypeListSuccess(List<GoodsTypeEntity> typeEntityList);

        void getGoodsTypeListFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void getGoodsTypeList();
    }
}
