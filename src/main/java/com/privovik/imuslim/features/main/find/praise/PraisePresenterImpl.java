/*
 * Requests praise pages of 10 from MomentRepository and routes each result to the attached view's
 * refresh or load-more callbacks. refreshPraiseList resets mCurrentPage to 1. loadMorePraiseList
 * increments it before the request, and a failed load-more decrements it again. The request runs
 * through RxHelper.ioMain, and its Disposable is passed to the base presenter's addDisposable.
 */
package com.privovik.imuslim.features.main.find.praise;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PraisePresenterImpl extends BasePresenter<PraiseContract.ViewLayer> implements PraiseContract.Presenter {

    private MomentRepository mMomentRepository;

    /**
     * Number of the most recently requested page. For example: refresh gives 1, load-more gives 2,
     * a failed load-more goes back to 1, and the next load-more asks for 2 again.
     */
    int mCurrentPage = 1;

    public PraisePresenterImpl() {
        mMomentRepository = MomentRepository.create();
    }

    private void getPraiseList(String momentId, int page, boolean isLoadMore) {
        // The page size of 10 must stay equal to the 10 PraiseListActivity passes to BasicUtils.
        Disposable disposable = mMomentRepository.momentPraiseList(momentId, page, 10)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<PraiseEntity>>() {
                    @Override
                    public void onSuccess(List<PraiseEntity> data) {
                        ifViewAttached(mvpView -> {
                            // isLoadMore is fixed at request time, so the answer goes to the
                            // callback pair that matches the request.
                            if (isLoadMore) mvpView.loadMorePraiseListSuccess(data);
                            else mvpView.refreshPraiseListSuccess(data);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        // The decrement sits inside ifViewAttached, so it happens only while a
                        // view is attached.
                        ifViewAttached(mvpView -> {
                            mvpView.showMessage(msg);
                            if (isLoadMore) {
                                // step back so the next load-more requests the same page again
                                mCurrentPage--;
                                mvpView.loadMorePraiseListFail();
                            } else mvpView.refreshPraiseListFail();
                        });
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void refreshPraiseList(String momentId) {
        // Resets to page 1 so a later load-more continues from page 2.
        mCurrentPage = 1;
        getPraiseList(momentId, mCurrentPage, false);
    }

    @Override
    public void loadMorePraiseList(String momentId) {
        // Incremented before the call, so the request asks for the page after the last one.
        mCurrentPage++;
        getPraiseList(momentId, mCurrentPage, true);
    }
}
