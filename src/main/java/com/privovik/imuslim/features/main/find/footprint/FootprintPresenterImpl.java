/*
 * Fetches footprint pages from HomeRepository and routes each result to the view. refresh resets
 * the page counter to 1 and loadMore raises it first; both then share getFootprintList. That
 * method composes RxHelper.ioMain(), subscribes a DataObserver and registers the subscription with
 * addDisposable. The isLoadMore flag captured by the observer decides which view callback fires,
 * and on failure a load-more also rolls the counter back.
 */
package com.privovik.imuslim.features.main.find.footprint;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.FootprintEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

/**
 * 足迹
 */
public class FootprintPresenterImpl extends BasePresenter<FootprintContract.ViewLayer>
        implements FootprintContract.Presenter {

    private HomeRepository mHomeRepository;
    /**
     * Page last requested, starting at 1. For example, with pages 1 and 2 loaded, a failed request
     * for 3 drops the counter back to 2, so the next load-more asks for 3 again.
     */
    int mCurrentPage = 1;

    public FootprintPresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void refreshFootprintList() {
        mCurrentPage = 1;
        getFootprintList(mCurrentPage, false);
    }

    @Override
    public void loadMoreFootprintList() {
        mCurrentPage += 1;
        getFootprintList(mCurrentPage, true);
    }

    private void getFootprintList(int page, final boolean isLoadMore) {
        addDisposable(mHomeRepository.getFootprintList(page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<FootprintEntity>>() {

                    @Override
                    public void onSuccess(final List<FootprintEntity> data) {
                        // ifViewAttached skips the callback when no view is attached, so a late
                        // reply doesn't reach a detached activity.
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreFootprintListSuccess(data);
                            } else {
                                viewLayer.refreshFootprintListSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String errorMsg, Throwable e) {
                        if (isLoadMore) {
                            // Rolled back outside ifViewAttached, so the counter is corrected even
                            // when no view is attached.
                            mCurrentPage -= 1;
                        }
                        ifViewAttached(viewLayer -> {
                            // The message is shown before the fail callback on both paths.
                            viewLayer.showMessage(errorMsg);
                            if (isLoadMore) {
                                viewLayer.loadMoreFootprintListFail();
                            } else {
                                viewLayer.refreshFootprintListFail();
                            }
                        });
                    }
                }));
    }

}
