/*
 * Loads collected goods page by page from ShopRepository and reports to the attached view.
 * refreshCollectList resets the shared page counter to one and loadMoreCollectList raises it; both
 * go through getCollectList, which applies RxHelper.ioMain and whose isLoadMore flag picks which
 * view callbacks get the result. Each subscription is handed to addDisposable.
 */
package com.privovik.imuslim.features.shop.collect;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.ShopRepository;

import java.util.List;

/**
 * Mvp Presenter
 */
public class CollectPresenterImpl extends BasePresenter<CollectContract.ViewLayer> implements CollectContract.Presenter {

    /**
     * Page last requested: 1 at start and after each refresh, raised by each load more, lowered
     * when a load more fails with the view attached; after pages 1 and 2, a failed request for 3
     * leaves it at 2, so the next try asks for 3 again.
     */
    int mCurrentPage = 1;
    private ShopRepository mShopRepository;

    public CollectPresenterImpl() {
        super();
        mShopRepository = ShopRepository.create();
    }

    @Override
    public void refreshCollectList() {
        mCurrentPage = 1;
        getCollectList(mCurrentPage, false);
    }

    @Override
    public void loadMoreCollectList() {
        mCurrentPage++;
        getCollectList(mCurrentPage, true);
    }

    private void getCollectList(int page, boolean isLoadMore) {
        addDisposable(mShopRepository.getCollectGoodsList(page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<GoodsEntity>>() {
                    @Override
                    public void onSuccess(List<GoodsEntity> collectList) {
                        // ifViewAttached runs the callback only while a view is attached, so a
                        // result arriving after the screen has gone reaches no view.
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreCollectListSuccess(collectList);
                            } else {
                                viewLayer.refreshCollectListSuccess(collectList);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            // The message is shown for both kinds of failure, before the matching
                            // fail callback.
                            viewLayer.showMessage(message);
                            if (isLoadMore) {
                                mCurrentPage--;  // 请求失败，页数应减一
                                viewLayer.loadMoreCollectListFail();
                            } else {
                                viewLayer.refreshCollectListFail();
                            }
                        });
                    }
                }));
    }
}
