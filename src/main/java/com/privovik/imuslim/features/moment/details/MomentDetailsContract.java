/*
 * Defines the MVP contract for a moment's details screen. The Presenter takes requests keyed by a
 * moment id, a comment id or report fields. The ViewLayer has one Success and one Fail callback
 * for each of those 11 requests. Data flows from a Presenter call to the matching ViewLayer
 * callback.
 */
package com.privovik.imuslim.features.moment.details;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.CommentEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.entities.StatusEntity;

import java.util.List;

public interface MomentDetailsContract {
    /**
     * Tied to ViewLayer through Mosby's MvpPresenter, so an implementation is typed to the view it
     * reports its results to.
     */
    interface Presenter extends MvpPresenter<ViewLayer> {

        /**
         *  获取 心情 详情
         * @param momentId
         */
        void getMomentDetails(String momentId);

        /**
         *  获取 喜欢心情 列表
         * @param momentId
         */
        void getPraiseList(String momentId);

        /**
         *  下拉刷新评论列表
         * @param momentId
         */
        void refreshCommentList(String momentId);

        /**
         *  加载更多评论列表
         * @param momentId
         */
        void loadMoreCommentList(String momentId);

        /**
         *  赞这个心情
         * @param momentId
         */
        void praiseMoment(String momentId);

        /**
         *  收藏这个心情
         * @param momentId
         */
        void collectMoment(String momentId);

        /**
         *  评论这个心情
         *
         * @param momentId
         * @param content
         */
        void cmmtMoment(String momentId, String content);

        /**
         *  删除自己的评论
         * @param commentId
         * @param clickedPosition
         */
        void deleteSelfComment(String commentId, int clickedPosition);


        /**
         *  举报一条心情
         * @param memberId
         * @param circleId
         * @param type
         */
        void reportMoment(final String memberId, final String circleId, final String type);

        /**
         * 私密心情或公开心情
         * @param momentId
         * @param secretType
         */
        void secretMoment(String momentId, int secretType);

        /**
         * 删除自己的心情
         * @param momentId
         */
        void deleteMoment(String momentId);

    }

    /**
     * Extends IMvpView. Every callback is named after the Presenter request that produces it, with
     * a Success variant and a Fail variant.
     */
    interface ViewLayer extends IMvpView {
        void getMomentDetailsSuccess(MomentEntity entity);

        void getMomentDetailsFail();

        void getPraiseListSuccess(List<PraiseEntity> data);

        void getPraiseListFail();

        /**
         * Refresh and load-more results use separate callbacks, so the view can tell a first page
         * that replaces the list from a later page.
         */
        void refreshCommentListSuccess(List<CommentEntity> data);

        void refreshCommentListFail();

        void loadMoreCommentListSuccess(List<CommentEntity> data);

        void loadMoreCommentListFail();

        /**
         * Praise and collect successes carry a StatusEntity, while the report, secret and delete
         * successes carry no data.
         */
        void praiseMomentSuccess(StatusEntity entity);

        void praiseMomentFail();

        void collectMomentSuccess(StatusEntity entity);

        void collectMomentFail();

        void cmmtMomentSuccess(CommentEntity entity);

        void cmmtMomentFail();

        /**
         * Carries an int list position, whereas the request was keyed on a commentId plus that
         * clicked position.
         */
        void deleteSelfCommentSuccess(int deletedPosition);

        void deleteSelfCommentFail();

        void reportSuccess();

        void reportFail();

        void secretMomentSuccess();

        void secretMomentFail();

        void deleteMomentSuccess();

        void deleteMomentFail();
    }
}
