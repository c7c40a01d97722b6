/*
 * Loads the followed-members list page by page from HomeRepository and sends unfollow requests
 * through UserRepository, passing each result to the view only while it is attached. Every
 * subscription goes through addDisposable. mCurrentPage holds the last page requested. Refresh
 * resets it to 1, and load-more increments it before the request. A failed load-more steps it back
 * while the view is attached, so the next load-more asks for the same page again.
 */
package com.privovik.imuslim.features.main.find.attention;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.AttentionEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.data.repositories.UserRepository;

import java.util.List;

public class AttentionPresenterImpl extends BasePresenter<AttentionContract.ViewLayer>
        implements AttentionContract.Presenter {

    /**
     * Page numbers start at 1. Example: after pages 1 and 2 load, it is 2. Load-more then requests
     * 3, a failure sets it back to 2, and the next load-more retries 3.
     */
    int mCurrentPage = 1;
    private HomeRepository mHomeRepository;
    private UserRepository mUserRepository;

    public AttentionPresenterImpl() {
        mHomeRepository = HomeRepository.create();
        mUserRepository = UserRepository.create();
    }

    @Override
    public void refreshAttentionList() {
        mCurrentPage = 1;
        getAttentionList(mCurrentPage, false);
    }

    @Override
    public void loadMoreAttentionList() {
        // Pre-increment, so the page requested is one past the last page asked for.
        getAttentionList(++mCurrentPage, true);
    }

    @Override
    public void cancelAttention(String memberId, int clickPosition) {
        // clickPosition is only captured by the callbacks and echoed back to the view; only
        // memberId goes to the repository.
        addDisposable(mUserRepository.attention(memberId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(view -> view.cancelAttentionSuccess(clickPosition));
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        ifViewAttached(view -> {
                            view.showMessage(msg);
                            view.cancelAttentionFail();
                        });
                    }
                }));
    }

    private void getAttentionList(int currentPage, boolean isLoadMore) {
        // isLoadMore chooses which ViewLayer callbacks receive the result, so one request path
        // serves both refresh and load-more.
        addDisposable(mHomeRepository.getAttentionList(currentPage)
                .compose(RxHelper.<List<AttentionEntity>>ioMain())
                .subscribeWith(new DataObserver<List<AttentionEntity>>() {
                    @Override
                    public void onSuccess(List<AttentionEntity> data) {
                        ifViewAttached(view -> {
                            if (isLoadMore) {
                                view.loadMoreAttentionListSuccess(data);
                            } else {
                                view.refreshAttentionListSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        ifViewAttached(view -> {
                            view.showMessage(msg);
                            if (isLoadMore) {
                                // Undoes the increment from loadMoreAttentionList so a retry does
                                // not skip the page that failed.
                                --mCurrentPage;
                                view.loadMoreAttentionListFail();
                            } else {
                                view.refreshAttentionListFail();
                            }
                        });
                    }
                }));
    }
}
