/*
 * Fetches goods categories from ShopRepository and passes the result to the attached shop view.
 * getGoodsTypeList subscribes a DataObserver and registers the subscription with addDisposable. It
 * forwards success or failure through ifViewAttached, so callbacks that arrive with no attached
 * view are dropped.
 */
package com.privovik.imuslim.features.shop;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.GoodsTypeEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.ShopRepository;

import java.util.List;

public class ShopPresenterImpl extends BasePresenter<ShopContract.ViewLayer> implements ShopContract.Presenter {

    private ShopRepository mShopRepository;

    public ShopPresenterImpl() {
        // The repository is created once per presenter and reused for every load.
        mShopRepository = ShopRepository.create();
    }

    @Override
    public void getGoodsTypeList() {
        addDisposable(mShopRepository.getGoodsTypeList().subscribeWith(new DataObserver<List<GoodsTypeEntity>>() {
            @Override
            public void onSuccess(List<GoodsTypeEntity> data) {
                ifViewAttached(viewLayer -> viewLayer.getGoodsTypeListSuccess(data));
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                ifViewAttached(viewLayer -> {
                    // The message is passed on first, then the failure signal.
                    viewLayer.showMessage(msg);
                    viewLayer.getGoodsTypeListFail();
                });
            }
        }));
    }
}
