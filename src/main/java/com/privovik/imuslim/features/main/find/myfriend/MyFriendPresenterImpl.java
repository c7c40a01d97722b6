/*
 * Loads the followed-members list from HomeRepository and sends unfollow requests, passing results
 * to the view only while one is attached. refresh and loadMore both go through requestFriendData,
 * and the isLoadMore flag it captures decides which view callback receives the reply.
 * cancelAttention calls attention with the member id and, on success, returns the clicked row
 * position as it is. Every subscription is registered with addDisposable.
 */
package com.privovik.imuslim.features.main.find.myfriend;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.FriendsListEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

/**
 * 我的关注 Presenter
 */
public class MyFriendPresenterImpl extends BasePresenter<MyFriendContract.ViewLayer>
        implements MyFriendContract.Presenter {

    private HomeRepository mHomeRepository;
    int mCurrentPage = 1;

    MyFriendPresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void refresh(int flag) {
        mCurrentPage = 1;
        requestFriendData(false);
    }

    @Override
    public void loadMore(int flag) {
        mCurrentPage += 1;
        requestFriendData(true);
    }

    public void requestFriendData(final boolean isLoadMore) {
        // Both refresh and loadMore call getFriendsList the same way; only isLoadMore tells their
        // replies apart.
        addDisposable(mHomeRepository.getFriendsList()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<FriendsListEntity>>() {
                    @Override
                    public void onSuccess(List<FriendsListEntity> data) {
                        // ifViewAttached drops the reply when the activity has detached.
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreFriendsSuccess(data);
                            } else {
                                viewLayer.refreshFriendsSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String errorMsg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                mCurrentPage -= 1;
                                viewLayer.loadMoreFail();
                            } else {
                                viewLayer.refreshFail();
                            }
                            // showMessage runs after the fail callback on both paths.
                            viewLayer.showMessage(errorMsg);
                        });
                    }

                    @Override
                    protected void onLogout() {
                        // The base logout handling runs first; then the view is asked to prompt
                        // for login.
                        super.onLogout();
                        ifViewAttached(MyFriendContract.ViewLayer::showNeedLogin);
                    }
                }));
    }

    @Override
    public void cancelAttention(String memberId, int clickPosition) {
        addDisposable(mHomeRepository.attention(memberId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // clickPosition is captured from the call, so it may be stale by the time
                        // the reply arrives.
                        ifViewAttached(viewLayer -> viewLayer.cancelAttentionSuccess(clickPosition));
                    }

                    @Override
                    public void onFailure(String errorMsg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            // The message comes before cancelAttentionFail, so the view's own
                            // failure text shows after it.
                            viewLayer.showMessage(errorMsg);
                            viewLayer.cancelAttentionFail();
                        });
                    }
                }));
    }
}
