/*
 * Loads recommended goods one page at a time for a member id and reports the result to the
 * attached view. Both public entry points go through one private loader. It fetches from the shop
 * repository on an IO thread, delivers on the main thread, and hands the subscription to the base
 * presenter's addDisposable. The page counter is the only shared state: refresh resets it, load
 * more advances it before the request, and a failed load more rolls it back.
 */
package com.privovik.imuslim.features.shop.recommend;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.ShopRepository;

import java.util.List;

public class GoodsRecommendPresenterImpl  extends BasePresenter<GoodsRecommendContract.ViewLayer> implements GoodsRecommendContract.Presenter {

    /**
     * Holds the last requested page, starting at 1. Example: refresh sets it to 1, load more
     * requests page 2, and if that fails it drops back to 1, so the next load more asks for page 2
     * again.
     */
    int mCurrentPage = 1;
    private ShopRepository mShopRepository;

    public GoodsRecommendPresenterImpl() {
        mShopRepository = ShopRepository.create();
    }

    public void refreshRecommendGoodsList(String memberId) {
        mCurrentPage = 1;
        getRecommendGoodsList(memberId, mCurrentPage, false);
    }

    @Override
    public void loadMoreRecommendGoodsList(String memberId) {
        // The compound assignment stores the incremented page and passes it in a single step.
        getRecommendGoodsList(memberId, mCurrentPage += 1, true);
    }

    private void getRecommendGoodsList(String memberId, int pageNum, boolean isLoadMore) {
        addDisposable(
                mShopRepository.getOtherGoodsList(memberId, pageNum)
                        .compose(RxHelper.ioMain())
                        .subscribeWith(new DataObserver<List<GoodsEntity>>() {
                            @Override
                            public void onSuccess(List<GoodsEntity> goodsEntityList) {
                                // The view callback runs only while a view is attached; otherwise
                                // the result is dropped.
                                ifViewAttached(viewLayer -> {
                                    if (isLoadMore) viewLayer.loadMoreRecommendGoodsListSuccess(goodsEntityList);
                                    else viewLayer.refreshRecommendGoodsListSuccess(goodsEntityList);
                                });
                            }

                            @Override
                            public void onFailure(String msg, Throwable e) {
                                // The rollback happens before the attachment check, so the counter
                                // stays correct even when no view receives the failure.
                                if (isLoadMore) mCurrentPage--;
                                ifViewAttached(viewLayer -> {
                                    viewLayer.showMessage(msg);
                                    if (isLoadMore) {
                                        viewLayer.loadMoreRecommendGoodsListFail();
                                    } else
                                        viewLayer.refreshRecommendGoodsListFail();
                                });
                            }
                        })
        );
    }
}
