/*
 * Fetches message pages and sends messages through HomeRepository. Each request runs through
 * RxHelper.ioMain, and results reach the view only while it is attached. Each source keeps its own
 * page counter: refresh resets it to 1, load-more increments it before requesting, and a failed
 * load-more decrements it again. Every request's Disposable is registered with addDisposable. The
 * isLoadMore flag captured per request decides which view callback receives the result.
 */
package com.privovik.imuslim.features.main.leavemessage;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.TalkBoardEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

public class TalkBoardListPresenterImpl extends BasePresenter<TalkBoardListContract.ViewLayer>
        implements TalkBoardListContract.Presenter {

    /**
     * Page last requested for the conversation source: 1 after a refresh, 3 after two successful
     * load-mores.
     */
    int mTalkCurrentPage = 1;
    /**
     * Page last requested for the member source, independent of mTalkCurrentPage.
     */
    int mOtherCurrentPage = 1;
    private HomeRepository mHomeRepository;

    public TalkBoardListPresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void refreshTalkBoardListFromTalk(String talkId) {
        mTalkCurrentPage = 1;
        getTalkBoardListFromTalk(talkId, mTalkCurrentPage, false);
    }

    @Override
    public void loadMoreTalkBoardListFromTalk(String talkId) {
        // Incremented before the request, e.g. 1 to 2 on the first pull.
        mTalkCurrentPage++;
        getTalkBoardListFromTalk(talkId, mTalkCurrentPage, true);
    }

    @Override
    public void refreshTalkBoardListFromOther(String memberId) {
        mOtherCurrentPage = 1;
        getTalkBoardListFromOther(memberId, mOtherCurrentPage, false);
    }

    @Override
    public void loadMoreTalkBoardListFromOther(String memberId) {
        mOtherCurrentPage++;
        getTalkBoardListFromOther(memberId, mOtherCurrentPage, true);
    }

    @Override
    public void sendMessage(String memberId, String comment, String location) {
        // On failure the error text is shown and sendMessageFail is called. The activity clears
        // its input only on success, so the typed text remains.
        addDisposable(mHomeRepository.sendMessage(memberId, comment, location)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<TalkBoardEntity>() {
                    @Override
                    public void onSuccess(TalkBoardEntity talkBoard) {
                        ifViewAttached(viewLayer -> viewLayer.sendMessageSuccess(talkBoard));
                    }

                    @Override
                    public void onFailure(String errMsg, Throwable throwable) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(errMsg);
                            viewLayer.sendMessageFail();
                        });
                    }
                }));
    }

    /**
     * The observer captures isLoadMore, so overlapping refresh and load-more requests each route
     * to their own callback.
     */
    private void getTalkBoardListFromTalk(String talkId, int page, boolean isLoadMore) {
        addDisposable(mHomeRepository.getTalkBoardListFromTalk(talkId, page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<TalkBoardEntity>>() {
                    @Override
                    public void onSuccess(List<TalkBoardEntity> talkBoardList) {
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreTalkBoardListFromTalkSuccess(talkBoardList);
                            } else {
                                viewLayer.refreshTalkBoardListFromTalkSuccess(talkBoardList);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errMsg, Throwable throwable) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(errMsg);
                            if (isLoadMore) {
                                // Reverts the increment: after a failed request for page 3 the
                                // counter returns to 2, so the next pull asks for page 3 again.
                                mTalkCurrentPage--;
                                viewLayer.loadMoreTalkBoardListFromTalkFail();
                            } else {
                                // A failed refresh leaves the counter at 1.
                                viewLayer.refreshTalkBoardListFromTalkFail();
                            }
                        });
                    }
                }));
    }

    /**
     * Same flow as getTalkBoardListFromTalk, against the member-ID query and mOtherCurrentPage.
     */
    private void getTalkBoardListFromOther(String memberId, int page, boolean isLoadMore) {
        addDisposable(mHomeRepository.getTalkBoardListFromOther(memberId, page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<TalkBoardEntity>>() {
                    @Override
                    public void onSuccess(List<TalkBoardEntity> talkBoardList) {
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreTalkBoardListFromOtherSuccess(talkBoardList);
                            } else {
                                viewLayer.refreshTalkBoardListFromOtherSuccess(talkBoardList);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errMsg, Throwable throwable) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(errMsg);
                            if (isLoadMore) {
                                // Reverts the member-source page, e.g. from 4 back to 3, so the
                                // same page is requested next time.
                                mOtherCurrentPage--;
                                viewLayer.loadMoreTalkBoardListFromOtherFail();
                            } else {
                                viewLayer.refreshTalkBoardListFromOtherFail();
                            }
                        });
                    }
                }));
    }

}
