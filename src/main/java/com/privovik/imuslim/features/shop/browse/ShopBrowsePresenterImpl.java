/*
 * Runs the collect and browse requests through ShopRepository and reports each result to the
 * attached view. Every subscription is passed to addDisposable, and results go through
 * ifViewAttached, so nothing is delivered while no view is attached. Each request maps onSuccess
 * and onFailure of its DataObserver onto the matching success or fail callback of the view.
 */
package com.privovik.imuslim.features.shop.browse;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.ShopRepository;

public class ShopBrowsePresenterImpl extends BasePresenter<ShopBrowseContract.ViewLayer>
        implements ShopBrowseContract.Presenter {
    private ShopRepository mShopRepository;

    public ShopBrowsePresenterImpl() {
        // One repository instance is created per presenter and shared by both requests.
        mShopRepository = ShopRepository.create();
    }

    @Override
    public void collectionGoods(String goodsId) {
        addDisposable(mShopRepository.collectGoods(goodsId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ifViewAttached(ShopBrowseContract.ViewLayer::collectionGoodsSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        // A collect failure first shows the observer's message and then calls
                        // collectionGoodsFail.
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.collectionGoodsFail();
                        });

                    }
                }));
    }

    @Override
    public void browseGoods(String goodsId) {
        addDisposable(mShopRepository.browseGoods(goodsId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ifViewAttached(ShopBrowseContract.ViewLayer::browseGoodsSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        // A browse failure only calls browseGoodsFail and shows no message.
                        ifViewAttached(ShopBrowseContract.ViewLayer::browseGoodsFail);
                    }
                }));
    }
}
