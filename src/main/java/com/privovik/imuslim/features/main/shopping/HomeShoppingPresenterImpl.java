/*
 * Fetches the goods type list from ShopRepository and reports the result to the attached shopping
 * view. Each getGoodsTypeList call starts one request.
 */
package com.privovik.imuslim.features.main.shopping;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.GoodsTypeEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.ShopRepository;

import java.util.List;

public class HomeShoppingPresenterImpl extends BasePresenter<HomeShoppingContract.ViewLayer> implements HomeShoppingContract.Presenter {

    private ShopRepository mShopRepository;

    /**
     * Package-private, so instances come from code in this package such as
     * HomeShoppingFragment.createPresenter.
     */
    HomeShoppingPresenterImpl() {
        mShopRepository = ShopRepository.create();
    }

    @Override
    public void getGoodsTypeList() {
        // The subscription is registered through addDisposable, as in the search presenter.
        addDisposable(mShopRepository.getGoodsTypeList().subscribeWith(new DataObserver<List<GoodsTypeEntity>>() {
            @Override
            public void onSuccess(final List<GoodsTypeEntity> typeEntityList) {
                ifViewAttached(layer -> layer.getGoodsTypeListSuccess(typeEntityList));
            }

            @Override
            public void onFailure(final String msg, final Throwable throwable) {
                // On failure the message is shown first, and then the fail callback runs.
                ifViewAttached(layer -> {
                    layer.showMessage(msg);
                    layer.getGoodsTypeListFail();
                });
            }
        }));
    }
}
