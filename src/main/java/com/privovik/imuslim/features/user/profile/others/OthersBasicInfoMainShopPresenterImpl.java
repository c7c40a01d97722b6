/*
 * Fetches one member's goods a page at a time from the shop repository. It passes each page to the
 * attached view as a refresh result or a load-more result. mCurrentPage is reset to 1 by
 * refreshGoodsList, raised by loadMoreGoodsList before the request, and lowered when a load-more
 * fails. The request is passed through RxHelper.ioMain before subscribing.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.ShopRepository;

import java.util.List;

public class OthersBasicInfoMainShopPresenterImpl extends BasePresenter<OthersBasicInfoMainShopContract.ViewLayer> implements OthersBasicInfoMainShopContract.Presenter {

    private ShopRepository mShopRepository;
    /**
     * Example: pages 1 and 2 are shown, a load-more makes it 3, that request fails and it returns
     * to 2, so the next scroll requests 3 again.
     */
    int mCurrentPage = 1;

    public OthersBasicInfoMainShopPresenterImpl() {
        mShopRepository = ShopRepository.create();
    }

    @Override
    public void refreshGoodsList(String memberId, int typeId) {
        mCurrentPage = 1;
        getGoodsList(typeId, memberId, mCurrentPage, false);
    }

    @Override
    public void loadMoreGoodsList(String shopId, int typeId) {
        mCurrentPage++;
        getGoodsList(typeId, shopId, mCurrentPage, true);
    }

    // 获取商品列表
    private void getGoodsList(int typeId, String memberId, int currentPage, final boolean isLoadMore) {
        addDisposable(mShopRepository.getOtherGoodsList(memberId, currentPage)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<GoodsEntity>>() {
                    @Override
                    public void onSuccess(final List<GoodsEntity> goodsList) {
                        ifViewAttached(view -> {
                            if (isLoadMore) {
                                view.loadMoreGoodsListSuccess(goodsList);
                            } else {
                                view.refreshGoodsListSuccess(goodsList);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            if (isLoadMore) {
                                // Undoing the increment keeps the counter on the last page that
                                // loaded; a failed refresh leaves it at 1.
                                mCurrentPage--;
                                view.loadMoreGoodsListFail();
                            } else {
                                view.refreshGoodsListFail();
                            }
                        });
                    }
                }));
    }
}
