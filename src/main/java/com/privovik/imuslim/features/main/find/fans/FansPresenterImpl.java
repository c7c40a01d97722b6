/*
 * Fetches pages of the fan list and sends cancel-attention requests, passing results to the
 * attached view. mCurrentPage is the shared state: refresh resets it to 1, load-more raises it
 * before the request, and a failed load-more lowers it again. Each subscription is registered with
 * addDisposable. Every callback goes through ifViewAttached, so results reach only an attached
 * view.
 */
package com.privovik.imuslim.features.main.find.fans;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.FansListEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.data.repositories.UserRepository;

import java.util.List;

public class FansPresenterImpl extends BasePresenter<FansContract.ViewLayer>
        implements FansContract.Presenter {
    /**
     * Page number of the last page requested; pages start at 1.
     */
    int mCurrentPage = 1;
    private HomeRepository mHomeRepository;
    private UserRepository mUserRepository;

    public FansPresenterImpl() {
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
        // Raised before the request, so after pages 1 and 2 this asks for page 3.
        mCurrentPage++;
        getAttentionList(mCurrentPage, true);
    }

    @Override
    public void cancelAttention(String memberId, int clickPosition) {
        addDisposable(mUserRepository.attention(memberId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // Hands back the caller's position unchanged, so the view removes the row
                        // that was tapped.
                        ifViewAttached(v -> v.cancelAttentionSuccess(clickPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(v -> {
                            v.showMessage(message);
                            v.cancelAttentionFail();
                        });
                    }
                }));
    }

    /**
     * One path serves both refresh and load-more; isLoadMore decides which view callbacks get the
     * result.
     */
    private void getAttentionList(int pageNumber, boolean isLoadMore) {
        addDisposable(mHomeRepository.getFansList(pageNumber)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<FansListEntity>>() {
                    @Override
                    public void onSuccess(List<FansListEntity> t) {
                        ifViewAttached(v -> {
                            if (isLoadMore) {
                                v.loadMoreAttentionListSuccess(t);
                            } else {
                                v.refreshAttentionListSuccess(t);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(v -> {
                            v.showMessage(message);
                            if (isLoadMore) {
                                // Undoes the raise in loadMoreAttentionList while a view is
                                // attached. For example, a failed page 3 sets the counter back to
                                // 2, so the next load-more asks for page 3 again.
                                mCurrentPage--;
                                v.loadMoreAttentionListFail();
                            } else {
                                v.refreshAttentionListFail();
                            }
                        });
                    }
                }));
    }
}
