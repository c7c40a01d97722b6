package com.privovik.imuslim.features.user.profile.others;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.FansListEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.data.repositories.UserRepository;

import java.util.List;

/**
 * Pages through a member's fans from HomeRepository and sends cancel requests through
 * UserRepository. mCurrentPage is the last page requested. Refresh resets it to 1. Load-more
 * increments it before requesting and undoes the increment on failure, so the next load-more asks
 * for the same page again. One private method serves both paths, and its isLoadMore flag selects
 * which view callbacks receive the result. Cancel echoes the caller's row position back to the
 * view on success.
 */
public class OthersFansPresenterImpl extends BasePresenter<OthersFansContract.ViewLayer>
        implements OthersFansContract.Presenter {

    /**
     * Starts at 1, so a load-more before any refresh requests page 2.
     */
    int mCurrentPage = 1;

    private HomeRepository mHomeRepository = HomeRepository.create();
    private UserRepository mUserRepository = UserRepository.create();

    @Override
    public void refreshAttentionList(String memberId) {
        mCurrentPage = 1;
        getAttentionList(memberId, mCurrentPage, false);
    }

    @Override
    public void loadMoreAttentionList(String memberId) {
        // Example: after pages 1 to 3 have loaded this becomes 4. If that request fails it drops
        // back to 3, and the next load-more requests 4 again.
        mCurrentPage++;
        getAttentionList(memberId, mCurrentPage, true);
    }

    @Override
    public void cancelAttention(String memberId, int clickPosition) {
        addDisposable(mUserRepository.attention(memberId).subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The position comes from the caller unchanged. The view is responsible for
                // checking that it is still a valid row.
                ifViewAttached(layer -> layer.cancelAttentionSuccess(clickPosition));
            }

            @Override
            public void onFailure(String message, Throwable e) {
                ifViewAttached(layer -> {
                    layer.showMessage(message);
                    layer.cancelAttentionFail();
                });
            }
        }));
    }

    /**
     * isLoadMore is captured per request, so each response goes to the callbacks of the action
     * that issued it.
     */
    private void getAttentionList(String memberId, int currentPage, boolean isLoadMore) {
        addDisposable(mHomeRepository.getOthersFansList(memberId, currentPage)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<FansListEntity>>() {
                    @Override
                    public void onSuccess(List<FansListEntity> data) {
                        ifViewAttached(layer -> {
                            if (isLoadMore) {
                                layer.loadMoreAttentionListSuccess(data);
                            } else {
                                layer.refreshAttentionListSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(layer -> {
                            layer.showMessage(message);
                            if (isLoadMore) {
                                // The rollback runs inside ifViewAttached, so it only happens
                                // while a view is attached.
                                mCurrentPage--;
                                layer.loadMoreAttentionListFail();
                            } else {
                                // A failed refresh leaves mCurrentPage at 1, which was set before
                                // the request.
                                layer.refreshAttentionListFail();
                            }
                        });
                    }
                }));
    }
}
