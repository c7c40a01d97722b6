/*
 * Loads one type of goods page by page from ShopRepository, applying RxHelper.ioMain, and reports
 * to the attached view. Refresh resets the shared page counter to 1 and load more raises it; both
 * call getGoodsList, whose isLoadMore flag chooses the callbacks. The type id is not stored, so
 * each call uses whatever id the view passes.
 */
package com.privovik.imuslim.features.shop.list;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.ShopRepository;

import java.util.List;

public class ShopListPresenterImpl extends BasePresenter<ShopListContract.ViewLayer> implements ShopListContract.Presenter {

    /**
     * Page last requested, shared by both request kinds; a load more failing while the view is
     * attached lowers it again, so after pages 1 and 2 a failed request for 3 leaves it at 2.
     */
    int mCurrentPage = 1;

    private ShopRepository mShopRepository;

    public ShopListPresenterImpl() {
        super();
        mShopRepository = ShopRepository.create();
    }

    @Override
    public void refreshGoodsList(int typeId) {
        mCurrentPage = 1;
        getGoodsList(typeId, mCurrentPage, false);
    }

    @Override
    public void loadMoreGoodsList(int typeId) {
        mCurrentPage++;
        getGoodsList(typeId, mCurrentPage, true);
    }

    private void getGoodsList(int typeId, int page, boolean isLoadMore) {
        // typeId goes to the repository as a string, so 5 is sent as "5".
        addDisposable(mShopRepository.getGoodsListByType(String.valueOf(typeId), page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<GoodsEntity>>() {
                    @Override
                    public void onSuccess(List<GoodsEntity> goodsList) {
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreGoodsListSuccess(goodsList);
                            } else {
                                viewLayer.refreshGoodsListSuccess(goodsList);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            // The message is shown for both kinds of failure, before the matching
                            // fail callback.
                            viewLayer.showMessage(message);
                            // 请求失败，页数应减一
                            if (isLoadMore) {
                                mCurrentPage--;
                                viewLayer.loadMoreGoodsListFail();
                            } else {
                                viewLayer.refreshGoodsListFail();
                            }
                        });
                    }
                }));
    }
}
