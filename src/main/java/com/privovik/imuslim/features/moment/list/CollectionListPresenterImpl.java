/*
 * Presenter for the user's collected-moments list: it loads pages from MomentRepository and
 * cancels single collections, then passes each result to the attached view. Refresh and load-more
 * share one page counter to keep paging in step: refresh resets it to 1, load-more raises it
 * before the request, and a failed load-more lowers it again so the next attempt asks for the same
 * page. Every subscription is handed to addDisposable, and callbacks reach the view only through
 * ifViewAttached.
 */
package com.privovik.imuslim.features.moment.list;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;

import java.util.List;

public class CollectionListPresenterImpl extends BasePresenter<CollectionListContract.ViewLayer>
        implements CollectionListContract.Presenter {

    private MomentRepository mMomentRepository;
    /**
     * Page number of the most recent list request; refresh sets it to 1 and each load-more request
     * raises it by one.
     */
    int mCurrentPage = 1;

    //  我的收藏列表 以及 加载更多

    public CollectionListPresenterImpl() {
        mMomentRepository = MomentRepository.create();
    }

    @Override
    public void refreshCollectionList() {
        mCurrentPage = 1;
        getCollectionList(mCurrentPage, false);
    }

    @Override
    public void loadMoreCollectionList() {
        // Raised before the request, so after page 1 has loaded the next load-more asks for page
        // 2.
        mCurrentPage++;
        getCollectionList(mCurrentPage, true);
    }

    // 取消收藏
    @Override
    public void cancelCollectMoment(String circle_id, int clickedPosition) {
        // The clicked position is only carried through to the success callback so the view knows
        // which row the result belongs to.
        addDisposable(mMomentRepository.collectMoment(circle_id)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity dataEntity) {
                        ifViewAttached(viewLayer -> viewLayer.cancelCollectMomentSuccess(clickedPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.cancelCollectMomentFail();
                        });
                    }
                }));
    }

    //------------------------------------------------------------------------------------------------//

    @SuppressWarnings("unchecked")
    private void getCollectionList(int currentPage, boolean isLoadMore) {
        addDisposable(
                mMomentRepository.getMyCollectList(currentPage) // 我的收藏列表数据
                        .compose(RxHelper.ioMain())
                        .subscribeWith(new DataObserver<List<MomentEntity>>() {
                            @Override
                            public void onSuccess(List<MomentEntity> data) {
                                ifViewAttached(viewLayer -> {
                                    // isLoadMore picks the view callback: load-more results are
                                    // appended by the view, refresh results replace the list.
                                    if (isLoadMore) {
                                        viewLayer.loadMoreCollectionListSuccess(data);
                                    } else {
                                        viewLayer.refreshCollectionListSuccess(data);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String message, Throwable error) {
                                ifViewAttached(viewLayer -> {
                                    if (isLoadMore) {
                                        // Undoes the increment from loadMoreCollectionList, e.g. a
                                        // failed request for page 3 sets the counter back to 2 so
                                        // the retry asks for page 3 again.
                                        mCurrentPage--;
                                        viewLayer.loadMoreCollectionListFail();
                                    } else {
                                        viewLayer.refreshCollectionListFail();
                                    }
                                });
                            }
                        })
        );
    }
}
