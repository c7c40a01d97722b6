/*
 * Turns the details screen's requests about one moment into repository calls and reports each
 * outcome back to the attached view. Every public method subscribes a DataObserver to a
 * MomentRepository stream and hands the subscription to addDisposable. Each success maps to a
 * matching ...Success view call, and most failures first show the message and then call the
 * matching ...Fail method. Comment paging is the only shared state: refreshCommentList resets
 * mCmmtCurrentPage to 1, loadMoreCommentList advances it, and the private getCommentList sends the
 * result to the refresh or load-more callbacks and rolls the page back when a load-more fails.
 */
package com.privovik.imuslim.features.moment.details;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.CommentEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;

import java.util.List;

public class MomentDetailsPresenterImpl extends BasePresenter<MomentDetailsContract.ViewLayer>
        implements MomentDetailsContract.Presenter {

    /**
     * Created once in the constructor and used by every request method; the presenter keeps no
     * copy of the data it fetches.
     */
    private MomentRepository mMomentRepository;
    /**
     * Number of the last requested comment page, starting at 1. Refresh resets it, load-more
     * increments it before requesting, and a failed load-more decrements it. Example: after pages
     * 1 and 2 it is 2, load-more sets 3, and if page 3 fails it returns to 2, so the next attempt
     * asks for 3 again.
     */
    int mCmmtCurrentPage = 1;

    public MomentDetailsPresenterImpl() {
        mMomentRepository = MomentRepository.create();
    }

    @Override
    public void getMomentDetails(String circleId) {
        // Each callback reaches the view only through ifViewAttached, so the outcome goes to
        // whatever view is attached when the response arrives.
        addDisposable(mMomentRepository.getMomentDetails(circleId)
                .subscribeWith(new DataObserver<MomentEntity>() {
                    @Override
                    public void onSuccess(MomentEntity momentEntity) {
                        ifViewAttached(viewLayer -> viewLayer.getMomentDetailsSuccess(momentEntity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.getMomentDetailsFail();
                        });
                    }
                }));
    }

    @Override
    public void getPraiseList(String circleId) {
        // Praises always request page 1 with a size of 10; unlike comments, no page state is kept
        // for them.
        addDisposable(mMomentRepository
                .momentPraiseList(circleId, 1, 10)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<PraiseEntity>>() {
                    @Override
                    public void onSuccess(List<PraiseEntity> entities) {
                        ifViewAttached(viewLayer -> viewLayer.getPraiseListSuccess(entities));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.getPraiseListFail();
                        });
                    }
                }));
    }

    @Override
    public void refreshCommentList(String circleId) {
        // Resets to the first page so a refresh reloads the list from the start; false sends the
        // result to refreshCommentListSuccess or refreshCommentListFail.
        mCmmtCurrentPage = 1;
        getCommentList(circleId, mCmmtCurrentPage, false);
    }

    @Override
    public void loadMoreCommentList(String circleId) {
        // Incremented before the request, so the page fetched is the one after the last loaded.
        // Example: at page 1 this requests page 2. getCommentList undoes the increment on failure.
        mCmmtCurrentPage++;
        getCommentList(circleId, mCmmtCurrentPage, true);
    }

    @Override
    public void praiseMoment(String circleId) {
        // The StatusEntity from the repository is passed unchanged to the view on success.
        addDisposable(mMomentRepository
                .praiseMoment(circleId)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity statusEntity) {
                        ifViewAttached(viewLayer -> viewLayer.praiseMomentSuccess(statusEntity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.praiseMomentFail();
                        });
                    }
                }));
    }

    @Override
    public void collectMoment(String circleId) {
        addDisposable(mMomentRepository.collectMoment(circleId)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity statusEntity) {
                        ifViewAttached(viewLayer -> viewLayer.collectMomentSuccess(statusEntity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.collectMomentFail();
                        });
                    }
                }));
    }

    @Override
    public void cmmtMoment(String circleId, String comment) {
        // The comment text is forwarded as given, and on success the view receives the
        // CommentEntity the repository returns.
        addDisposable(mMomentRepository
                .cmmtMoment(circleId, comment)
                .subscribeWith(new DataObserver<CommentEntity>() {
                    @Override
                    public void onSuccess(CommentEntity commentEntity) {
                        ifViewAttached(viewLayer -> viewLayer.cmmtMomentSuccess(commentEntity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.cmmtMomentFail();
                        });
                    }
                }));
    }

    @Override
    public void deleteSelfComment(String commentId, final int clickedPosition) {
        addDisposable(mMomentRepository
                .deleteSelfCmmt(commentId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(viewLayer -> viewLayer.deleteSelfCommentSuccess(clickedPosition));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.deleteSelfCommentFail();
                        });
                    }
                }));
    }

    @Override
    public void reportMoment(String memberId, String circleId, String type) {
        addDisposable(mMomentRepository.reportMoment(memberId, circleId, type)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(MomentDetailsContract.ViewLayer::reportSuccess);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.reportFail();
                        });
                    }
                }));
    }

    @Override
    public void secretMoment(String circleId, int isSecret) {
        addDisposable(mMomentRepository.secretMoment(circleId, isSecret)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(MomentDetailsContract.ViewLayer::secretMomentSuccess);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(MomentDetailsContract.ViewLayer::secretMomentFail);
                    }
                }));
    }

    @Override
    public void deleteMoment(String circleId) {
        // As in secretMoment, the returned string is unused on success and failure skips
        // showMessage.
        addDisposable(mMomentRepository.deleteMoment(circleId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(MomentDetailsContract.ViewLayer::deleteMomentSuccess);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(MomentDetailsContract.ViewLayer::deleteMomentFail);
                    }
                }));
    }

    /**
     * Shared by refresh and load-more: page chooses which comment page to fetch, and isLoadMore
     * chooses which pair of view callbacks receives the outcome.
     */
    private void getCommentList(String circleId, int page, boolean isLoadMore) {
        addDisposable(mMomentRepository
                .getMomentCmmtList(circleId, page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<CommentEntity>>() {
                    @Override
                    public void onSuccess(List<CommentEntity> data) {
                        ifViewAttached(viewLayer -> {
                            // isLoadMore is captured per call, so each response goes to the
                            // callbacks of the action that started it, even if another request
                            // went out in between.
                            if (isLoadMore) {
                                viewLayer.loadMoreCommentListSuccess(data);
                            } else {
                                viewLayer.refreshCommentListSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // Only a load-more rolls back, and this runs outside the ifViewAttached
                        // lambda, so the page is corrected whether or not a view is attached. A
                        // failed refresh leaves the page at 1. Example: load-more from page 2 sets
                        // 3, and failure returns it to 2.
                        if (isLoadMore) {
                            mCmmtCurrentPage--;
                        }
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            if (isLoadMore) {
                                viewLayer.loadMoreCommentListFail();
                            } else {
                                viewLayer.refreshCommentListFail();
                            }
                        });
                    }
                }));
    }
}
