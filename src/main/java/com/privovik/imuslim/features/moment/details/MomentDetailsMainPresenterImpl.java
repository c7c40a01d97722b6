/*
 * Carries out the requests of the main moment details screen. Every request ends in a
 * MomentRepository call whose observable gets a DataObserver, and the subscription is handed to
 * addDisposable. The observer forwards the result to the matching ViewLayer Success or Fail
 * callback through ifViewAttached. The only state kept between calls is the comment page counter:
 * refreshCommentList resets it, loadMoreCommentList advances it and a failed load-more rolls it
 * back. RxHelper.ioMain() is applied here only to the praise and comment list calls; the other
 * calls subscribe to the repository's observable as it is returned.
 */
package com.privovik.imuslim.features.moment.details;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.CommentMainEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;
import com.privovik.imuslim.features.moment.commentdetial.CircleCommentEntity;
import com.privovik.imuslim.features.moment.commentdetial.TwoLevelCommentEntity;

import java.util.List;

public class MomentDetailsMainPresenterImpl extends BasePresenter<MomentDetailsMainContract.ViewLayer>
        implements MomentDetailsMainContract.Presenter {
    /**
     * Created once in the constructor and shared by every request.
     */
    private MomentRepository mMomentRepository;

    /**
     * Last comment page requested, counted from 1. Because it starts at 1, a load-more made before
     * any refresh asks for page 2.
     */
    int mCmmtCurrentPage = 1;

    public MomentDetailsMainPresenterImpl() {
        // Obtained from the create() factory; this presenter takes no repository from outside.
        mMomentRepository = MomentRepository.create();
    }

    @Override
    public void getMomentDetails(String momentId) {
        // On failure the message is shown first, and only then is getMomentDetailsFail called.
        addDisposable(mMomentRepository.getMomentDetails(momentId)
                .subscribeWith(new DataObserver<MomentEntity>() {
                    @Override
                    public void onSuccess(MomentEntity entity) {
                        // Only forwards the entity; nothing from it is stored in the presenter.
                        ifViewAttached(viewLayer -> viewLayer.getMomentDetailsSuccess(entity));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.getMomentDetailsFail();
                        });
                    }
                })
        );
    }

    @Override
    public void getPraiseList(String momentId) {
        // Sends the fixed arguments 1 and 10 on every call and keeps no praise paging state, so
        // repeated calls send the same request.
        addDisposable(mMomentRepository.momentPraiseList(momentId, 1, 10)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<PraiseEntity>>() {
                    @Override
                    public void onSuccess(List<PraiseEntity> data) {
                        ifViewAttached(viewLayer -> viewLayer.getPraiseListSuccess(data));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.getPraiseListFail();
                        });
                    }
                })
        );
    }

    @Override
    public void refreshCommentList(String momentId) {
        // Resetting to 1 means the next load-more asks for page 2, however many pages were loaded
        // before.
        mCmmtCurrentPage = 1;
        getCommentList(momentId, mCmmtCurrentPage, false);
    }

    @Override
    public void loadMoreCommentList(String momentId) {
        // Advanced before the request so getCommentList gets the new page. For example, after page
        // 3 this sends 4, and a failure sets the counter back to 3.
        mCmmtCurrentPage++;
        getCommentList(momentId, mCmmtCurrentPage, true);
    }

    @Override
    public void praiseMoment(String momentId) {
        addDisposable(mMomentRepository.praiseMoment(momentId)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity entity) {
                        // The StatusEntity is passed on without the presenter reading it.
                        ifViewAttached(viewLayer -> viewLayer.praiseMomentSuccess(entity));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.praiseMomentFail();
                        });
                    }
                })
        );
    }

    @Override
    public void collectMoment(String momentId) {
        // Follows the same flow as praiseMoment: the StatusEntity on success, or the message
        // followed by collectMomentFail on failure.
        addDisposable(mMomentRepository.collectMoment(momentId)
                .subscribeWith(new DataObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity entity) {
                        ifViewAttached(viewLayer -> viewLayer.collectMomentSuccess(entity));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.collectMomentFail();
                        });
                    }
                })
        );
    }

    @Override
    public void cmmtMoment(String momentId, String content) {
        // Posts a top-level comment through cmmtMomentV2One, and the CircleCommentEntity from the
        // response goes to the view unchanged.
        addDisposable(mMomentRepository.cmmtMomentV2One(momentId, content)
                .subscribeWith(new DataObserver<CircleCommentEntity>() {
                    @Override
                    public void onSuccess(CircleCommentEntity entity) {
                        ifViewAttached(viewLayer -> viewLayer.cmmtMomentSuccess(entity));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.cmmtMomentFail();
                        });
                    }
                })
        );
    }

    @Override
    public void deleteSelfComment(String commentId, int clickedPosition) {
        // The String result is ignored; success reports the clickedPosition captured from this
        // call.
        addDisposable(mMomentRepository.deleteSelfCmmt(commentId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(viewLayer -> viewLayer.deleteSelfCommentSuccess(clickedPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.deleteSelfCommentFail();
                        });
                    }
                })
        );
    }

    /**
     * Arguments go to the repository in the same order as the contract's memberId, circleId and type.
     */
    @Override
    public void reportMoment(String memberId, String circleId, String type) {
        addDisposable(mMomentRepository.reportMoment(memberId, circleId, type)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The String result is not used; success only triggers reportSuccess.
                        ifViewAttached(MomentDetailsMainContract.ViewLayer::reportSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.reportFail();
                        });
                    }
                })
        );
    }

    @Override
    public void secretMoment(String momentId, int secretType) {
        // secretType is forwarded unchanged. On failure no message is shown; only secretMomentFail
        // runs.
        addDisposable(mMomentRepository.secretMoment(momentId, secretType)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(MomentDetailsMainContract.ViewLayer::secretMomentSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(MomentDetailsMainContract.ViewLayer::secretMomentFail);
                    }
                })
        );
    }

    @Override
    public void deleteMoment(String momentId) {
        // As with secretMoment, a failure skips showMessage and only calls deleteMomentFail, so
        // the message and the error are dropped.
        addDisposable(mMomentRepository.deleteMoment(momentId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(MomentDetailsMainContract.ViewLayer::deleteMomentSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(MomentDetailsMainContract.ViewLayer::deleteMomentFail);
                    }
                })
        );
    }

    @Override
    public void cmmtMonentTwo(String id, String content) {
        // Sends a second-level comment through cmmtMomentV2Two with id as given, and the returned
        // TwoLevelCommentEntity reaches the view unchanged.
        addDisposable(mMomentRepository.cmmtMomentV2Two(id, content)
                .subscribeWith(new DataObserver<TwoLevelCommentEntity>() {
                    @Override
                    public void onSuccess(TwoLevelCommentEntity data) {
                        ifViewAttached(viewLayer -> viewLayer.cmmtMonentTwoSuccess(data));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.cmmtMonentTwoFail();
                        });
                    }
                })
        );
    }

    /**
     * Shared by refresh and load-more. isLoadMore picks which Success or Fail callback runs and
     * decides whether a failure rolls the page counter back, so a failed refresh leaves the
     * counter at 1.
     */
    private void getCommentList(String momentId, int page, final boolean isLoadMore) {
        // Requests the page passed in rather than reading mCmmtCurrentPage, so the page is fixed
        // when the call starts.
        addDisposable(mMomentRepository.getCircleCommentList(momentId, page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<CommentMainEntity>>() {
                    @Override
                    public void onSuccess(List<CommentMainEntity> data) {
                        // The captured isLoadMore flag, not the current page, chooses between
                        // loadMoreCommentListSuccess and refreshCommentListSuccess.
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreCommentListSuccess(data);
                            } else {
                                viewLayer.refreshCommentListSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        // The rollback runs outside ifViewAttached, so the counter is corrected
                        // even when no view is attached.
                        if (isLoadMore) {
                            // the failed page was not loaded, so step back to retry it next time
                            mCmmtCurrentPage--;
                        }
                        // As on the other failure paths, the message is shown first and the
                        // list-specific Fail callback runs after it.
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            if (isLoadMore) {
                                viewLayer.loadMoreCommentListFail();
                            } else {
                                viewLayer.refreshCommentListFail();
                            }
                        });
                    }
                })
        );
    }

}
