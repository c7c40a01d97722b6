/*
 * Backs the comment-list screen by turning each contract request into a repository call. Every
 * subscription is registered with addDisposable. Results reach the view only through
 * ifViewAttached, so nothing is delivered to a detached view. Refresh and load-more share
 * getCommentList and a single page counter: a flag picks which view callback runs, and it also
 * decides whether a failure rolls the counter back.
 */
package com.privovik.imuslim.features.moment.commentdetial.moremoment;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.CommentMainEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;
import com.privovik.imuslim.features.moment.commentdetial.CircleCommentEntity;
import com.privovik.imuslim.features.moment.commentdetial.TwoLevelCommentEntity;

import java.util.List;

public class MomentDetailsMorePresenterImpl extends BasePresenter<MomentDetailsMoreContract.ViewLayer>
        implements MomentDetailsMoreContract.Presenter {

    /**
     * Number of the last page requested. It starts at 1, refresh resets it to 1, and load-more
     * bumps it before the request. For example, with pages 1 and 2 shown, load-more asks for 3; if
     * that fails the counter drops back to 2, so the next attempt asks for 3 again.
     */
    int mCmmtCurrentPage = 1;

    private MomentRepository mMomentRepository = MomentRepository.create();

    @Override
    public void refreshMomentDetails(String circleId) {
        // Resetting before the request means the next load-more asks for page 2.
        mCmmtCurrentPage = 1;
        getCommentList(circleId, mCmmtCurrentPage, false);
    }

    @Override
    public void loadMoreMomentDetails(String circleId) {
        mCmmtCurrentPage++;
        getCommentList(circleId, mCmmtCurrentPage, true);
    }

    /**
     * 评论圈子讨论
     *
     * @param circleId
     * @param content
     */
    @Override
    public void cmmtMoment(String circleId, String content) {
        // On success the created comment entity goes to the view, so the view can show it.
        addDisposable(mMomentRepository.cmmtMomentV2One(circleId, content)
                .subscribeWith(new DataObserver<CircleCommentEntity>() {
                    @Override
                    public void onSuccess(CircleCommentEntity entity) {
                        ifViewAttached(layer -> layer.cmmtMomentSuccess(entity));
                    }

                    @Override
                    public void onFailure(String errorMsg, Throwable throwable) {
                        // The error text is shown first, and then the view is told the post failed
                        // so it can restore its input state.
                        ifViewAttached(layer -> {
                            layer.showMessage(errorMsg);
                            layer.cmmtMomentFail();
                        });
                    }
                }));
    }

    /**
     * 评论二级评论讨论
     *
     * @param strId 第一层评论id
     * @param content 内容
     */
    @Override
    public void cmmtMonentTwo(String strId, String content) {
        addDisposable(mMomentRepository.cmmtMomentV2Two(strId, content)
                .subscribeWith(new DataObserver<TwoLevelCommentEntity>() {
                    @Override
                    public void onSuccess(TwoLevelCommentEntity entity) {
                        // Hands the created reply entity to the view.
                        ifViewAttached(layer -> layer.cmmtMonentTwoSuccess(entity));
                    }

                    @Override
                    public void onFailure(String errorMsg, Throwable throwable) {
                        ifViewAttached(layer ->{
                           layer.showMessage(errorMsg);
                           layer.cmmtMonentTwoFail();
                        });
                    }
                }));
    }

    @Override
    public void deleteSelfComment(String commentId, int clickedPosition) {
        // clickedPosition is captured by the callbacks and returned to the view as it was given.
        // The String result of the delete call is not used.
        addDisposable(mMomentRepository.deleteSelfCmmt(commentId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(layer -> layer.deleteSelfCommentSuccess(clickedPosition));
                    }

                    @Override
                    public void onFailure(String errorMsg, Throwable throwable) {
                        ifViewAttached(layer -> {
                            layer.showMessage(errorMsg);
                            layer.deleteSelfCommentFail();
                        });
                    }
                }));
    }

    /**
     * Fetches one page of comments for circleId. It runs on the I/O thread and delivers on the
     * main thread. isLoadMore decides which pair of view callbacks receives the result.
     */
    private void getCommentList(String circleId, int page, final boolean isLoadMore) {
        addDisposable(mMomentRepository.getCircleCommentList(circleId, page)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<CommentMainEntity>>() {
                    @Override
                    public void onSuccess(List<CommentMainEntity> result) {
                        ifViewAttached(layer -> {
                            // A load-more result is appended by the view, while a refresh result
                            // replaces the list.
                            if (isLoadMore) {
                                layer.loadMoreCommentListSuccess(result);
                            } else {
                                layer.refreshCommentListSuccess(result);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMsg, Throwable throwable) {
                        if (isLoadMore) {
                            // Undoes the increment from loadMoreMomentDetails, whether or not a
                            // view is attached.
                            mCmmtCurrentPage--;
                        }
                        ifViewAttached(layer -> {
                            layer.showMessage(errorMsg);
                            if (isLoadMore) {
                                layer.loadMoreCommentListFail();
                            } else {
                                layer.refreshCommentListFail();
                            }
                        });
                    }
                }));
    }
}
