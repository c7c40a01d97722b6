/*
 * Loads pages of moments for the current user and for another user, deletes a moment, and reports
 * each result to the view. Each list keeps its own page counter: refresh sets it to 1 and requests
 * page 1, load more increments it first and requests the new page, and a failed load more steps it
 * back. Requests go through MomentRepository, each subscription is passed to addDisposable, and
 * view calls go only through ifViewAttached. A boolean flag captured by each observer chooses
 * between the refresh and load-more callbacks.
 */
package com.privovik.imuslim.features.moment.list;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.CreatedListEntity;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;

import java.util.List;

public class CreatedListPresenterImpl extends BasePresenter<CreatedListContract.ViewLayer>
        implements CreatedListContract.Presenter {
    /**
     * Page number last requested for the user's own list; page 1 is the first page.
     */
    int mMyCurrentPage = 1;
    /**
     * Page counter for another user's list; it is not kept per user id, and only
     * refreshOtherMomentList resets it to 1.
     */
    int mOtherCurrentPage = 1;
    private MomentRepository mMomentRepository;

    public CreatedListPresenterImpl() {
        this.mMomentRepository = MomentRepository.create();
    }

    @Override
    public void refreshMyMomentList() {
        mMyCurrentPage = 1;
        getMyMomentList(mMyCurrentPage, false);
    }

    @Override
    public void loadMoreMyMomentList() {
        // Incremented before the request, so after a refresh the first load more asks for page 2.
        mMyCurrentPage++;
        getMyMomentList(mMyCurrentPage, true);
    }

    @Override
    public void refreshOtherMomentList(String userId) {
        mOtherCurrentPage = 1;
        getOtherMomentList(userId, mOtherCurrentPage, false);
    }

    @Override
    public void loadMoreOtherMomentList(String userId) {
        mOtherCurrentPage++;
        getOtherMomentList(userId, mOtherCurrentPage, true);
    }

    @Override
    public void deleteDynamic(final FriendsDynamicEntity entity) {
        // Deletes by dynamics id; on success the captured entity itself is handed back so the view
        // can remove that exact row, and on failure only a message is shown.
        addDisposable(mMomentRepository.deleteDynamic(entity.getDynamics_id()).compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        ifViewAttached(layer -> layer.deleteDynamicSuccess(entity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(layer -> layer.showMessage(msg));
                    }
                })
        );
    }

    /**
     * The observer captures page and isLoadMore as they were at call time, so later changes to the
     * counter do not alter this request's callbacks.
     */
    private void getMyMomentList(final int page, final boolean isLoadMore) {
        addDisposable(mMomentRepository.getMyList(page).compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<FriendsDynamicEntity>>() {
                    @Override
                    public void onSuccess(List<FriendsDynamicEntity> data) {
                        ifViewAttached(layer -> {
                            if (isLoadMore) {
                                layer.loadMoreMyMomentListSuccess(data);
                            } else {
                                layer.refreshMyMomentListSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if (isLoadMore) {
                            // Undoes the increment in loadMoreMyMomentList so the next attempt
                            // asks for the same page. For example, if page 3 fails the counter
                            // returns to 2. This runs whether or not a view is attached.
                            mMyCurrentPage--;
                        }
                        ifViewAttached(layer -> {
                            layer.showMessage(msg);
                            if (isLoadMore) {
                                layer.loadMoreMyMomentListFail();
                            } else {
                                layer.refreshMyMomentListFail();
                            }
                        });
                    }
                }));
    }

    /**
     * Same flow as getMyMomentList, except that the request also takes the userId and returns
     * CreatedListEntity items.
     */
    private void getOtherMomentList(String userId, final int page, final boolean isLoadMore) {
        addDisposable(mMomentRepository.getPublishedMomentList(userId, page).compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<CreatedListEntity>>() {
                    @Override
                    public void onSuccess(List<CreatedListEntity> data) {
                        ifViewAttached(layer -> {
                            if (isLoadMore) {
                                layer.loadMoreOtherMomentListSuccess(data);
                            } else {
                                layer.refreshOtherMomentListSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if (isLoadMore) {
                            // Same step back as in the own-list failure handler, applied to
                            // mOtherCurrentPage; for example, a failed page 4 leaves the counter
                            // at 3.
                            mOtherCurrentPage--;
                        }
                        ifViewAttached(layer -> {
                            // The message is shown on both refresh and load-more failures, before
                            // the matching fail callback.
                            layer.showMessage(msg);
                            if (isLoadMore) {
                                layer.loadMoreOtherMomentListFail();
                            } else {
                                layer.refreshOtherMomentListFail();
                            }
                        });
                    }
                }));
    }
}
