/*
 * Loads a paged list of messages of one type and performs two single actions, following a user and
 * marking a message read, reporting each outcome to the attached view. refreshList and
 * loadMoreList share mCurrentPage and initData: refresh resets to page 1, load-more moves on one
 * page, and initData's callback tells the view which of the two results it holds. Every
 * subscription is passed to addDisposable, and each callback reaches the view only through
 * ifViewAttached.
 */
package com.privovik.imuslim.features.message;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.MsgListEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

public class TypeNoticeListPresenterImpl
        extends BasePresenter<TypeNoticeListContract.ViewLayer>
        implements TypeNoticeListContract.Presenter {
    /**
     * The page last requested, starting at 1; initData reads it when building each request.
     */
    int mCurrentPage = 1;

    private HomeRepository mHomeRepository;

    public TypeNoticeListPresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void refreshList(String type) {
        mCurrentPage = 1;
        initData(type, false);
    }

    @Override
    public void loadMoreList(String type) {
        // Increments before the request so initData fetches the next page; for example, after a
        // refresh (page 1) the first load-more asks for page 2.
        mCurrentPage++;
        initData(type, true);
    }

    @Override
    public void attention(String id, final int clickedPosition) {
        addDisposable(mHomeRepository.attention(id)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Hands back the position given to attention, so the view knows which row
                        // to update, then shows the returned text.
                        ifViewAttached(view -> {
                            view.attentionSuccess(clickedPosition);
                            view.showMessage(data);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        ifViewAttached(view -> {
                            view.showMessage(msg);
                            view.attentionFail();
                        });
                    }
                }));
    }

    @Override
    public void setRead(String messageId) {
        addDisposable(mHomeRepository.getMessageidRead(messageId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ifViewAttached(view -> view.setReadSuccess());
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        ifViewAttached(view -> view.setReadFail(msg));
                    }
                }));
    }

    private void initData(String type, boolean loadMore) {
        // Reads mCurrentPage when the request is built, so callers set the page before calling
        // this method.
        addDisposable(mHomeRepository.getMSGTypeList(mCurrentPage, type)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<MsgListEntity>>() {
                    @Override
                    public void onSuccess(List<MsgListEntity> msgListEntities) {
                        ifViewAttached(view -> {
                            if (loadMore) {
                                view.loadMoreListSuccess(msgListEntities);
                            } else {
                                view.refreshListSuccess(msgListEntities);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        ifViewAttached(view -> {
                            view.showMessage(msg);

                            if (loadMore) {
                                // Rolls the page back so the next load-more asks for the same page
                                // again; for example, a failed request for page 3 leaves
                                // mCurrentPage at 2. Refresh failures need no rollback because
                                // refreshList restarts at page 1.
                                mCurrentPage--;
                                view.loadMoreListFail();
                            } else {
                                view.refreshListFail();
                            }
                        });
                    }
                }));
    }
}
