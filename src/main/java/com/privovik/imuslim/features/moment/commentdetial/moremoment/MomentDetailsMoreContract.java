/*
 * Defines both sides of the MVP exchange for a moment's full comment list. The presenter side asks
 * to refresh or page the list, post a top-level comment or a reply, and delete the user's own
 * comment. The view side has one success and one failure callback for each of those requests.
 */
package com.privovik.imuslim.features.moment.commentdetial.moremoment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.CommentMainEntity;
import com.privovik.imuslim.features.moment.commentdetial.CircleCommentEntity;
import com.privovik.imuslim.features.moment.commentdetial.TwoLevelCommentEntity;

import java.util.List;

public interface MomentDetailsMoreContract {

    interface Presenter extends MvpPresenter<ViewLayer> {
        /**
         * 刷新列表
         */
        void refreshMomentDetails(String circleId);

        /**
         * 加载更多
         */
        void loadMoreMomentDetails(String circleId);

        /**
         * 评论圈子
         */
        void cmmtMoment(String circleId, String content);

        /**
         * Posts a reply under the top-level comment whose id is strId. The result comes back
         * through cmmtMonentTwoSuccess or cmmtMonentTwoFail.
         */
        void cmmtMonentTwo(String strId, String content);

        /**
         * 删除自己的评论
         */
        void deleteSelfComment(String commentId, int clickedPosition);

    }


    interface ViewLayer extends IMvpView {

        /**
         * 刷新成功
         *
         * @param result 返回数据
         */
        void refreshCommentListSuccess(List<CommentMainEntity> result);

        /**
         * 刷新失败
         */
        void refreshCommentListFail();

        /**
         * 加载更多成功
         *
         * @param result 返回数据
         */
        void loadMoreCommentListSuccess(List<CommentMainEntity> result);

        /**
         * 加载更多失败
         */
        void loadMoreCommentListFail();

        /**
         * 评论圈子讨论成功
         */
        void cmmtMomentSuccess(CircleCommentEntity entity);

        /**
         * 评论圈子讨论失败
         */
        void cmmtMomentFail();

        /**
         * 评论二级评论成功
         */
        void cmmtMonentTwoSuccess(TwoLevelCommentEntity entity);

        /**
         * 评论二级评论失败
         */
        void cmmtMonentTwoFail();

        /**
         * Receives the same position that was passed to deleteSelfComment, unchanged, so the view
         * knows which row to remove.
         */
        void deleteSelfCommentSuccess(int deletedPosition);

        /**
         * The presenter shows the error message through showMessage before it calls this.
         */
        void deleteSelfCommentFail();

    }

}
