/*
 * Loads one member's feed a page at a time through the moment repository, as either moments or
 * member dynamics. It also sends praise, collect and follow requests for a clicked row.
 * refreshList and loadMoreList set one page counter shared by both kinds of list, then pick the
 * fetch by typeId. Each subscription is passed to addDisposable, and every callback reaches the
 * view only through ifViewAttached, so a view that is not attached gets no calls.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;

import java.util.List;

public class OthersBasicInfoMainDynamicPresenterImpl extends BasePresenter<OthersBasicInfoMainDynamicContract.ViewLayer> implements OthersBasicInfoMainDynamicContract.Presenter {

    private MomentRepository mMomentRepository;
    /**
     * Page counter for both list kinds: refreshList resets it to 1, loadMoreList raises it before
     * fetching, and a failed load-more lowers it again. Example: pages 1 and 2 are loaded, a
     * load-more raises it to 3, that request fails and it drops back to 2, so the next scroll asks
     * for page 3 again.
     */
    int mPageIndex = 1;

    public OthersBasicInfoMainDynamicPresenterImpl() {
        mMomentRepository = MomentRepository.create();
    }

    @Override
    public void refreshList(String memberId, int typeId) {
        // 刷新列表page = 1
        mPageIndex = 1;
        // A typeId of 0 selects the moment list; every other value, negatives included, selects
        // member dynamics.
        if (typeId == 0) {
            getMomentList(mPageIndex, memberId, false);
        } else {
            getFriendsDynamicList(mPageIndex, memberId, false);
        }
    }

    @Override
    public void loadMoreList(String memberId, int typeId) {
        // Raised before the request goes out, so two quick load-mores ask for two consecutive
        // pages.
        mPageIndex++;
        if (typeId == 0) {
            getMomentList(mPageIndex, memberId, true);
        } else {
            getFriendsDynamicList(mPageIndex, memberId, true);
        }
    }

    /**
     * Requests the given page from getMomentList; isLoadMore decides which failure callback the
     * view receives.
     */
    private void getMomentList(int page, String memberId, final boolean isLoadMore) {
        addDisposable(mMomentRepository.getMomentList(page)
                .subscribeWith(new DataObserver<List<MomentEntity>>() {
                    @Override
                    public void onSuccess(final List<MomentEntity> list) {
                        ifViewAttached(view -> {

                        });
                    }

                    @Override
                    public void onFailure(final String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            // Only a failed load-more steps the counter back so that page is
                            // retried; a failed refresh leaves it at 1.
                            if (isLoadMore) {
                                mPageIndex--;
                                view.loadMoreListFail();
                            } else {
                                view.refreshListFail();
                            }
                        });
                    }
                }));
    }

    /**
     * Sends both the page and memberId to getMemberDynamics; on success isLoadMore routes the list
     * to the append or the replace callback on the view.
     */
    private void getFriendsDynamicList(int page, String memberId, final boolean isLoadMore) {
        addDisposable(mMomentRepository.getMemberDynamics(page, memberId)
                .subscribeWith(new DataObserver<List<FriendsDynamicEntity>>() {
                    @Override
                    public void onSuccess(final List<FriendsDynamicEntity> list) {
                        ifViewAttached(view -> {
                            if (isLoadMore) {
                                view.loadMoreFriendsListSuccess(list);
                            } else {
                                view.refreshFriendsListSuccess(list);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            if (isLoadMore) {
                                mPageIndex--;
                                view.loadMoreListFail();
                            } else {
                                view.refreshListFail();
                            }
                        });
                    }

                    // Runs the base DataObserver logout handling first and then asks the view for
                    // its login prompt; the dynamics request is the only one here that overrides
                    // this.
                    @Override
                    protected void onLogout() {
                        super.onLogout();
                        ifViewAttached(OthersBasicInfoMainDynamicContract.ViewLayer::showNeedLogin);
                    }
                }));
    }

    @Override
    public void praiseMoment(String momentId, final int clickedPosition) {
        addDisposable(mMomentRepository.praiseMoment(momentId)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity entity) {
                        ifViewAttached(view -> view.praiseMomentSuccess(entity, clickedPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.praiseMomentFail();
                        });
                    }
                }));
    }

    @Override
    public void collectMoment(String momentId, final int clickedPosition) {
        // Same shape as praiseMoment: the returned StatusEntity and the clicked position go back
        // together.
        addDisposable(mMomentRepository.collectMoment(momentId)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity entity) {
                        ifViewAttached(view -> view.collectMomentSuccess(entity, clickedPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.collectMomentFail();
                        });
                    }
                }));
    }

    @Override
    public void attention(String memberId, final int clickedPosition) {
        addDisposable(mMomentRepository.attention(memberId)
                .subscribeWith(new DataObserver<String>() {
                    // The observer's result here is a message string, which is shown after the
                    // view marks the position as followed.
                    @Override
                    public void onSuccess(String message) {
                        ifViewAttached(view -> {
                            view.attentionSuccess(clickedPosition);
                            view.showMessage(message);
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.attentionFail();
                        });
                    }
                }));
    }
}
