/*
 * Fetches paged lists from MomentRepository, either moments (type 0) or friends' dynamics (any
 * other type), and relays results, errors and the like, collect and follow outcomes to the
 * attached view. refreshList and loadMoreList choose the list and the page, then call one of the
 * two private fetchers, which subscribe to the repository stream and hand the subscription to
 * addDisposable. mPageIndex is the one piece of shared state: a refresh sets it to 1, and a
 * load-more advances it before the request and steps it back if that request fails. Every callback
 * reaches the view only through ifViewAttached, so nothing is delivered when no view is attached.
 */
package com.privovik.imuslim.features.main.dynamic;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;

import java.util.List;

public class HomeDynamicItemPresenterImpl extends BasePresenter<HomeDynamicItemContract.ViewLayer>
        implements HomeDynamicItemContract.Presenter {

    private MomentRepository mMomentRepository;
    /**
     * Page most recently requested. One counter serves both list types, so a refresh of either
     * type resets it for both. Example: a refresh gives 1 and a load-more asks for 2; if that
     * fails the counter returns to 1, so the next load-more asks for 2 again.
     */
    int mPageIndex = 1;

    public HomeDynamicItemPresenterImpl() {
        mMomentRepository = MomentRepository.create();
    }

    @Override
    public void refreshList(int type) {
        mPageIndex = 1;
        // Only 0 selects moments; every other type value, negative ones included, loads the
        // friends list.
        if (type == 0) {
            getMomentList(mPageIndex, false);
        } else {
            getFriendsDynamicList(mPageIndex, false);
        }
    }

    @Override
    public void loadMoreList(int type) {
        // Advanced before the request so the next page is fetched; the failure handlers undo this
        // step.
        mPageIndex++;
        if (type == 0) {
            getMomentList(mPageIndex, true);
        } else {
            getFriendsDynamicList(mPageIndex, true);
        }
    }

    /**
     * isLoadMore decides whether the view appends (loadMoreMomentListSuccess) or replaces
     * (refreshMomentListSuccess) its list, and which fail callback it receives.
     */
    private void getMomentList(final int page, final boolean isLoadMore) {
        addDisposable(mMomentRepository.getMomentList(page)
                .subscribeWith(new DataObserver<List<MomentEntity>>() {
                    @Override
                    public void onSuccess(List<MomentEntity> momentEntities) {
                        ifViewAttached(layer -> {
                            if (isLoadMore) {
                                layer.loadMoreMomentListSuccess(momentEntities);
                            } else {
                                layer.refreshMomentListSuccess(momentEntities);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        // Only a load-more is rolled back; a refresh already sits at page 1 and
                        // keeps it.
                        if (isLoadMore) {
                            mPageIndex--;
                        }
                        ifViewAttached(layer -> {
                            layer.showMessage(message);
                            if (isLoadMore) {
                                layer.loadMoreListFail();
                            } else {
                                layer.refreshListFail();
                            }
                        });
                    }
                }));
    }

    /**
     * Same page handling as getMomentList, with one addition: a logout signal from DataObserver
     * also asks the view to show its login prompt.
     */
    private void getFriendsDynamicList(final int page, final boolean isLoadMore) {
        addDisposable(mMomentRepository.getFriendsDynamicList(page)
                .subscribeWith(new DataObserver<List<FriendsDynamicEntity>>() {
                    @Override
                    public void onSuccess(List<FriendsDynamicEntity> friendsDynamicEntities) {
                        ifViewAttached(layer -> {
                            if (isLoadMore) {
                                layer.loadMoreFriendsListSuccess(friendsDynamicEntities);
                            } else {
                                layer.refreshFriendsListSuccess(friendsDynamicEntities);
                            }
                        });
                    }

                    @Override
                    protected void onLogout() {
                        // Runs DataObserver's own logout handling first, then tells the view.
                        super.onLogout();
                        ifViewAttached(HomeDynamicItemContract.ViewLayer::showNeedLogin);
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        if (isLoadMore) {
                            mPageIndex--;
                        }
                        ifViewAttached(layer -> {
                            layer.showMessage(message);
                            if (isLoadMore) {
                                layer.loadMoreListFail();
                            } else {
                                layer.refreshListFail();
                            }
                        });
                    }
                }));
    }

    /**
     * clickedPosition is not sent to the repository; it is passed back with the StatusEntity so
     * the view knows which item the result belongs to. praiseMoment, collectMoment and attention
     * leave mPageIndex untouched.
     */
    @Override
    public void praiseMoment(String momentId, final int clickedPosition) {
        addDisposable(mMomentRepository.praiseMoment(momentId)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity statusEntity) {
                        ifViewAttached(layer -> layer.praiseMomentSuccess(statusEntity, clickedPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(layer -> {
                            layer.showMessage(message);
                            layer.praiseMomentFail();
                        });
                    }
                }));
    }

    @Override
    public void collectMoment(String momentId, final int clickedPosition) {
        addDisposable(mMomentRepository.collectMoment(momentId)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity statusEntity) {
                        ifViewAttached(layer -> layer.collectMomentSuccess(statusEntity, clickedPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(layer -> {
                            layer.showMessage(message);
                            layer.collectMomentFail();
                        });
                    }
                }));
    }

    @Override
    public void attention(String userId, final int clickedPosition) {
        addDisposable(mMomentRepository.attention(userId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The string returned by the repository is shown as a message after
                        // attentionSuccess has been called for clickedPosition.
                        ifViewAttached(layer -> {
                            layer.attentionSuccess(clickedPosition);
                            layer.showMessage(s);
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(layer -> {
                            layer.showMessage(message);
                            layer.attentionFail();
                        });
                    }
                }));
    }
}
