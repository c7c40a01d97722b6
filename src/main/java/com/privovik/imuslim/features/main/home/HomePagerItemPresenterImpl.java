/*
 * Loads data for one home tab and reports to the attached view. Type 0 pages through the recommend
 * list using mCurrentPage; other types fetch the whole friends list. cancelAttention calls the
 * repository's attention endpoint for a member. Each request is registered with addDisposable, and
 * results reach the view only through ifViewAttached, so a detached view gets no callbacks.
 */
package com.privovik.imuslim.features.main.home;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.FriendsListEntity;
import com.privovik.imuslim.data.entities.HomeRecommendEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

public class HomePagerItemPresenterImpl extends BasePresenter<HomePagerItemContract.ViewLayer>
        implements HomePagerItemContract.Presenter {

    private HomeRepository mHomeRepository;
    /**
     * One-based page of the recommend list; refresh resets it to 1, loadMore increments it first,
     * and a failed load-more steps it back.
     */
    int mCurrentPage = 1;

    HomePagerItemPresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void refresh(int typeId) {
        // Page 1 is requested on every refresh, so after pages 1 to 3 a refresh starts over at 1.
        mCurrentPage = 1;
        if (typeId == 0) requestData(mCurrentPage, false);
        else requestFriendData(false);
    }

    @Override
    public void loadMore(int typeId) {
        // Example: after a refresh (page 1), load-more requests page 2; if that fails, the counter
        // returns to 1 and the next load-more asks for page 2 again.
        mCurrentPage += 1;
        if (typeId == 0) requestData(mCurrentPage, true);
        else requestFriendData(true);
    }

    /**
     * 取消关注
     */
    @Override
    public void cancelAttention(String memberId, int clickPosition) {
        // The server call is attention(memberId); success reports the clicked position back so the
        // view removes that row.
        addDisposable(mHomeRepository.attention(memberId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(viewLayer -> viewLayer.cancelAttentionSuccess(clickPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.cancelAttentionFail();
                        });
                    }
                }));
    }

    public void requestData(int page, boolean isLoadMore) {
        addDisposable(mHomeRepository.getRecommendList(page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<HomeRecommendEntity>>() {
                    @Override
                    public void onSuccess(List<HomeRecommendEntity> list) {
                        ifViewAttached(viewLayer -> {
                            // isLoadMore decides between appending and replacing rows in the view.
                            if (isLoadMore) {
                                viewLayer.loadMoreRecommendSuccess(list);
                            } else {
                                viewLayer.refreshRecommendSuccess(list);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                // Undoes loadMore's increment so the same page is retried next
                                // time.
                                mCurrentPage--;
                                viewLayer.loadMoreFail();
                            } else {
                                viewLayer.refreshFail();
                            }
                            viewLayer.showMessage(message);
                        });
                    }
                }));
    }

    public void requestFriendData(boolean isLoadMore) {
        // No page is sent, so refresh and load-more both receive the full friends list; on
        // load-more the fragment appends it to what is already shown.
        addDisposable(mHomeRepository.getFriendsList()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<FriendsListEntity>>() {
                    @Override
                    public void onSuccess(List<FriendsListEntity> list) {
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) viewLayer.loadMoreFriendsSuccess(list);
                            else viewLayer.refreshFriendsSuccess(list);
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                // Also steps mCurrentPage back, although the friends request does
                                // not use it.
                                mCurrentPage--;
                                viewLayer.loadMoreFail();
                            } else {
                                viewLayer.refreshFail();
                            }
                            viewLayer.showMessage(message);
                        });
                    }

                    // When DataObserver reports a logout, the view is told to show its
                    // login-needed state after the base handling runs.
                    @Override
                    protected void onLogout() {
                        super.onLogout();
                        ifViewAttached(HomePagerItemContract.ViewLayer::showNeedLogin);
                    }
                }));
    }
}
