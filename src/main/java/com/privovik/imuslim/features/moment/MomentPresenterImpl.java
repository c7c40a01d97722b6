/*
 * Serves moment-list, praise and collect requests through a repository, subscribing to each call
 * with addDisposable and passing results to the view only when one is attached. List loading
 * shares a one-based page index: refresh resets it to 1, load-more raises it before requesting,
 * and a failed load-more steps it back. Praise and collect results return the caller's position
 * unchanged.
 */
package com.privovik.imuslim.features.moment;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;

import java.util.List;

public class MomentPresenterImpl extends BasePresenter<MomentContract.ViewLayer> implements MomentContract.Presenter {

    /**
     * Page of the latest list request; for example, after a refresh (1) and two load-mores (2, 3),
     * a failed next load-more goes from 4 back to 3, so the following load-more asks for page 4
     * again.
     */
    int mPageIndex = 1;

    private MomentRepository mMomentRepository;

    public MomentPresenterImpl() {
        mMomentRepository = MomentRepository.create();
    }

    @Override
    public void refreshMomentList() {
        mPageIndex = 1;
        // false selects the refresh callbacks on both success and failure.
        getMomentList(mPageIndex, false);
    }

    @Override
    public void loadMoreMomentList() {
        // Raised before the request is sent, which is why onFailure has to undo it.
        mPageIndex++;
        getMomentList(mPageIndex, true);
    }

    private void getMomentList(int page, final boolean isLoadMore) {
        addDisposable(mMomentRepository.getMomentList(page)
                .subscribeWith(new DataObserver<List<MomentEntity>>() {
                    @Override
                    public void onSuccess(List<MomentEntity> momentEntities) {
                        // Mosby's ifViewAttached runs the action only while a view is attached;
                        // otherwise the loaded page is dropped, though the index already points to
                        // it.
                        ifViewAttached(view -> {
                            if (isLoadMore) {
                                view.loadMoreMomentListSuccess(momentEntities);
                            } else {
                                view.refreshMomentListSuccess(momentEntities);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        // Only load-more moved the index forward, so only it rolls back; a failed
                        // refresh leaves the index at 1.
                        if (isLoadMore) {
                            // The step back happens whether or not a view is attached.
                            mPageIndex--;
                        }
                        ifViewAttached(view -> {
                            // The error text is shown before the fail callback, on refresh and
                            // load-more alike.
                            view.showMessage(message);
                            if (isLoadMore) {
                                view.loadMoreMomentListFail();
                            } else {
                                view.refreshMomentListFail();
                            }
                        });
                    }
                }));

    }

    @Override
    public void praiseMoment(String m_id, int position) {
        addDisposable(mMomentRepository.praiseMoment(m_id)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity statusEntity) {
                        // position is captured from the method argument and reported back
                        // unchanged.
                        ifViewAttached(view -> view.praiseMomentSuccess(statusEntity, position));
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.praiseMomentFail();
                        });
                    }
                }));

    }

    @Override
    public void collectMoment(String m_id, int position) {
        // Follows the same shape as praiseMoment: the result goes to the view with the caller's
        // position, and a failure shows the message and then calls collectMomentFail.
        addDisposable(mMomentRepository.collectMoment(m_id)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity statusEntity) {
                        ifViewAttached(view -> view.collectMomentSuccess(statusEntity, position));
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.collectMomentFail();
                        });
                    }
                }));
    }

}
