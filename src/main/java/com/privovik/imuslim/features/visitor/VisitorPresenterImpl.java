/*
 * Fetches visitor pages from HomeRepository and reports them to the attached view. Each list has
 * its own page counter for the last page requested. Refresh resets its counter to 1, while
 * load-more increments it before the request and rolls it back on failure. Every request runs
 * through RxHelper.ioMain and is handed to addDisposable. The loadMore flag captured by the
 * observer decides which view callback receives the result or the failure.
 */
package com.privovik.imuslim.features.visitor;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.VisitorEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

public class VisitorPresenterImpl extends BasePresenter<VisitorContract.ViewLayer> implements VisitorContract.Presenter {
    /**
     * Page of the current user's list last requested; pages start at 1.
     */
    int mMyCurrentPage = 1;
    /**
     * Separate counter for the other-member list, so the two lists page independently.
     */
    int mOtherCurrentPage = 1;

    private HomeRepository mHomeRepository;

    public VisitorPresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void refreshMyVisitList() {
        // Reset before the request so that the next load-more asks for page 2.
        mMyCurrentPage = 1;
        getMyVisitorList(mMyCurrentPage, false);
    }

    @Override
    public void loadMoreMyVisitList() {
        // Incremented before the request, for example from 3 to 4; a failure returns it to 3, so
        // the next load-more asks for page 4 again.
        mMyCurrentPage += 1;
        getMyVisitorList(mMyCurrentPage, true);
    }

    @Override
    public void refreshOtherVisitList(String memberId) {
        mOtherCurrentPage = 1;
        getOtherVisitorList(memberId, mOtherCurrentPage, false);
    }

    @Override
    public void loadMoreOtherVisitList(String memberId) {
        mOtherCurrentPage += 1;
        getOtherVisitorList(memberId, mOtherCurrentPage, true);
    }

    private void getMyVisitorList(int page, boolean loadMore) {
        addDisposable(mHomeRepository.getMyVisitorList(page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<VisitorEntity>>() {
                    @Override
                    public void onSuccess(List<VisitorEntity> result) {
                        // Results go through ifViewAttached, so they are delivered only while a
                        // view is attached.
                        ifViewAttached(view -> {
                            if (loadMore) {
                                view.loadMoreMyVisitListSuccess(result);
                            } else {
                                view.refreshMyVisitListSuccess(result);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(view -> {
                            // The failure message is shown for both refresh and load-more before
                            // the list-specific callback runs.
                            view.showMessage(message);
                            if (loadMore) {
                                // Undoes the increment from loadMoreMyVisitList; a failed refresh
                                // leaves the counter at 1.
                                mMyCurrentPage--;
                                view.loadMoreMyVisitListFail();
                            } else {
                                view.refreshMyVisitListFail();
                            }
                        });
                    }
                }));
    }

    private void getOtherVisitorList(String memberId, int page, boolean loadMore) {
        addDisposable(mHomeRepository.getOtherVisitorList(memberId, page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<VisitorEntity>>() {
                    @Override
                    public void onSuccess(List<VisitorEntity> result) {
                        // Same dispatch as the own-list observer, using the other-member
                        // callbacks.
                        ifViewAttached(view -> {
                            if (loadMore) {
                                view.loadMoreOtherVisitListSuccess(result);
                            } else {
                                view.refreshOtherVisitListSuccess(result);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            if (loadMore) {
                                // Same rollback, applied to the other-member counter.
                                mOtherCurrentPage--;
                                view.loadMoreOtherVisitListFail();
                            } else {
                                view.refreshOtherVisitListFail();
                            }
                        });
                    }
                }));
    }
}
