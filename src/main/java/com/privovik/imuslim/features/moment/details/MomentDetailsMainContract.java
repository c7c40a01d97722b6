/*
 * Defines the MVP contract for the main moment details screen, which
 * MomentDetailsMainPresenterImpl implements. It keeps the request and callback pairs of
 * MomentDetailsContract but types comment pages as CommentMainEntity and returns a
 * CircleCommentEntity for a new top-level comment. It also adds a second-level comment request,
 * cmmtMonentTwo, answered by cmmtMonentTwoSuccess or cmmtMonentTwoFail. Every Presenter request
 * has exactly one Success and one Fail callback on ViewLayer.
 */
package com.privovik.imuslim.features.moment.details;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.CommentMainEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.features.moment.commentdetial.CircleCommentEntity;
import com.privovik.imuslim.features.moment.commentdetial.TwoLevelCommentEntity;

import java.util.List;

public interface MomentDetailsMainContract {
    /**
     * Requests take only ids and content. Comment paging is not passed in, so the implementation
     * must track the page itself.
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
         * 加载更多评论列表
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

        /**
         * 第二层评论的接口请求
         * @param id
         * @param content
         */
        void cmmtMonentTwo(String id, String content);

    }

    /**
     * In MomentDetailsMainPresenterImpl, showMessage with the failure message runs before every
     * Fail callback except secretMomentFail and deleteMomentFail.
     */
    interface ViewLayer extends IMvpView {
        void getMomentDetailsSuccess(MomentEntity entity);

        void getMomentDetailsFail();

        void getPraiseListSuccess(List<PraiseEntity> data);

        void getPraiseListFail();

        /**
         * Refresh and load-more both deliver a CommentMainEntity list, one page per call.
         */
        void refreshCommentListSuccess(List<CommentMainEntity> data);

        void refreshCommentListFail();

        void loadMoreCommentListSuccess(List<CommentMainEntity> data);

        void loadMoreCommentListFail();

        void praiseMomentSuccess(StatusEntity entity);

        void praiseMomentFail();

        void collectMomentSuccess(StatusEntity entity);

        void collectMomentFail();

        /**
         * A top-level comment returns a CircleCommentEntity, while a reply sent through
         * cmmtMonentTwo returns a TwoLevelCommentEntity.
         */
        void cmmtMomentSuccess(CircleCommentEntity entity);

        void cmmtMomentFail();

        /**
         * The presenter passes back the clickedPosition it was given; nothing in this value comes
         * from the server response.
         */
        void deleteSelfCommentSuccess(int deletedPosition);

        void deleteSelfCommentFail();

        void reportSuccess();

        void reportFail();

        void secretMomentSuccess();

        void secretMomentFail();

        void deleteMomentSuccess();

        void deleteMomentFail();

        /**
         * Answers cmmtMonentTwo, whose id is passed unchanged to the repository's second-level
         * comment call.
         */
        void cmmtMonentTwoSuccess(TwoLevelCommentEntity entity);

        void cmmtMonentTwoFail();
    }
}
