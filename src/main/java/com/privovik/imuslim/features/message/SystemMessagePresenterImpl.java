/*
 * Loads pages of notices and marks single notices read through HomeRepository. Each request is
 * composed with RxHelper.ioMain, and its subscription is handed to addDisposable. Results reach
 * the view only through ifViewAttached, so nothing is delivered while no view is attached.
 * mCurrentPage holds the paging state that refresh and load-more share.
 */
package com.privovik.imuslim.features.message;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.NoticeEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

public class SystemMessagePresenterImpl extends BasePresenter<SystemMessageContract.ViewLayer>
        implements SystemMessageContract.Presenter {

    private HomeRepository mHomeRepository = HomeRepository.create();

    /**
     * 当前页
     */
    int mCurrentPage = 1;

    @Override
    public void setNoticeRead(String messageId, final int position) {
        // The row position is not sent to the server; the observer captures it and hands it back
        // unchanged to setNoticeReadSuccess. On failure the message is shown first, then
        // setNoticeReadFail is called.
        addDisposable(mHomeRepository.setNoticeRead(messageId)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ifViewAttached(view -> view.setNoticeReadSuccess(position));
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(view -> {
                            view.showMessage(msg);
                            view.setNoticeReadFail();
                        });
                    }
                })
        );
    }

    @Override
    public void refreshNoticeList() {
        // A refresh always restarts at page 1, dropping whatever page load-more had reached.
        mCurrentPage = 1;
        getNoticeList(mCurrentPage, false);
    }

    @Override
    public void loadMoreNoticeList() {
        // The page number is advanced before the request and rolled back in onFailure, so a failed
        // load-more asks for the same page again: after page 3 has loaded, load-more requests page
        // 4, and on failure mCurrentPage returns to 3.
        mCurrentPage++;
        getNoticeList(mCurrentPage, true);
    }

    /**
     * The same request serves both cases; isLoadMore only picks which view callback receives the
     * result.
     */
    public void getNoticeList(int page, final boolean isLoadMore) {
        addDisposable(mHomeRepository.getNoticeList(page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<NoticeEntity>>() {
                    @Override
                    public void onSuccess(List<NoticeEntity> data) {
                        ifViewAttached(view -> {
                            if (isLoadMore) {
                                view.loadMoreNoticeListSuccess(data);
                            } else {
                                view.refreshNoticeListSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(view -> {
                            if (isLoadMore) {
                                // The rollback sits inside ifViewAttached, so it runs only while a
                                // view is attached.
                                mCurrentPage--;
                                view.loadMoreNoticeListFail();
                            } else {
                                view.refreshNoticeListFail();
                            }
                        });
                    }
                }));
    }
}
