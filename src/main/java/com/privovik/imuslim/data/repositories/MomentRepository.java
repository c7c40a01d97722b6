/*
 * Covers the server calls behind the moments feed: listing, publishing, commenting, praising,
 * collecting, setting a secret flag, deleting and reporting posts, plus member dynamics lists.
 * Each method returns an RxJava Observable from HttpHelper's api service, built from the caller's
 * arguments. Paged lists fix their size at Constants.DEFAULT_PAGE_SIZE, except momentPraiseList.
 * Some methods add RxHelper.ioMain() and others, including both publish calls and most paged
 * lists, return the Observable bare, so callers must check each one before subscribing.
 */
package com.privovik.imuslim.data.repositories;

import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.HttpHelper;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.entities.CommentEntity;
import com.privovik.imuslim.data.entities.CommentMainEntity;
import com.privovik.imuslim.data.entities.CreatedListEntity;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.features.moment.commentdetial.CircleCommentEntity;
import com.privovik.imuslim.features.moment.commentdetial.TwoLevelCommentEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class MomentRepository {

    private MomentRepository() {
    }

    public static MomentRepository create() {
        return new MomentRepository();
    }

    //获取朋友圈列表
    public Observable<BaseData<List<MomentEntity>>> getMomentList(int page) {
        return HttpHelper.getApiService().getMomentList(page, Constants.DEFAULT_PAGE_SIZE)
                .compose(RxHelper.ioMain());
    }

    //动态点击头像获取状态列表
    public Observable<BaseData<List<FriendsDynamicEntity>>> getMemberDynamics(int page, String member_id) {
        return HttpHelper.getApiService().getMemberDynamics(page, member_id, Constants.DEFAULT_PAGE_SIZE)
                .compose(RxHelper.ioMain());
    }

    //获取朋友动态列表
    public Observable<BaseData<List<FriendsDynamicEntity>>> getFriendsDynamicList(int page) {
        return HttpHelper.getApiService().getFriendsDynamicList(page, Constants.DEFAULT_PAGE_SIZE)
                .compose(RxHelper.ioMain());
    }

    //发布普通朋友圈
    public Observable<BaseData<MomentEntity>> publishNormalMoment(
            String address, String location, String content, int address_is_manual, String circle_photos, boolean hasPhotos) {
        // Uses a map from BodyHelper rather than fixed parameters so that circle_photos can be
        // left out of the request entirely.
        Map<String,Object> param= BodyHelper.createMap();
        param.put("address",address);
        param.put("location",location);
        param.put("content",content);
        // address_is_manual goes in as an Integer, so the map holds mixed value types.
        param.put("address_is_manual",address_is_manual);
        // With hasPhotos false the key is absent rather than empty, even if circle_photos is
        // non-null; the if has no braces and governs only the next put.
        if(hasPhotos)
        param.put("circle_photos",circle_photos);

        // Returned without RxHelper.ioMain(), unlike getMomentList, so the caller must add it.
        Observable<BaseData<MomentEntity>> observe =
                HttpHelper.getApiService().publishNormalMoment(param);

        return observe;
    }

    //发布朋友圈分享
    public Observable<BaseData<MomentEntity>> publishShareMoment(String content, String address,
                                                                 String location, String source_id, String source_type, String photos, int address_is_manual) {
        // Unlike publishNormalMoment, it passes fixed parameters, so every field, photos included,
        // is always sent; it is also returned without RxHelper.ioMain().
        return HttpHelper.getApiService().publishShareMoment(content, address, location,
                source_id, source_type, photos, address_is_manual);
    }

    //获取朋友圈详情
    public Observable<BaseData<MomentEntity>> getMomentDetails(String momentId) {
        return HttpHelper.getApiService().getMomentDetails(momentId)
                .compose(RxHelper.ioMain());
    }

    //一级评论列表
    public Observable<BaseData<List<CommentMainEntity>>> getCircleCommentList(String momentId, int page) {
        // Paged by number with the default page size and returned without RxHelper.ioMain(), as is
        // getMomentCmmtList below.
        return HttpHelper.getApiService().getCircleCommentList(momentId, page, Constants.DEFAULT_PAGE_SIZE);
    }

    //评论列表
    public Observable<BaseData<List<CommentEntity>>> getMomentCmmtList(String momentId, int page) {
        return HttpHelper.getApiService().getCommentList(momentId, page, Constants.DEFAULT_PAGE_SIZE);
    }

    //删除自己的评论
    public Observable<BaseData<String>> deleteSelfCmmt(String commentId) {
        return HttpHelper.getApiService().deleteSelfCmmt(commentId)
                .compose(RxHelper.ioMain());
    }

    //评论朋友圈
    public Observable<BaseData<CommentEntity>> cmmtMoment(String momentId, String commentContent) {
        return HttpHelper.getApiService().cmmtMoment(momentId, commentContent)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<CircleCommentEntity>> cmmtMomentV2One(String momentId, String commentContent) {
        // cmmtMomentV2One and cmmtMomentV2Two send the same two strings to different API methods
        // and differ in reply type, CircleCommentEntity or TwoLevelCommentEntity; in both, the
        // first argument is named momentId.
        return HttpHelper.getApiService().cmmtMomentv2One(momentId, commentContent)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<TwoLevelCommentEntity>> cmmtMomentV2Two(String momentId, String commentContent) {
        return HttpHelper.getApiService().cmmtMomentv2Two(momentId, commentContent)
                .compose(RxHelper.ioMain());
    }

    //获取我的收藏列表
    public Observable<BaseData<List<MomentEntity>>> getMyCollectList(int page) {
        return HttpHelper.getApiService().getMyCollectionList(page, Constants.DEFAULT_PAGE_SIZE);
    }

    //收藏朋友圈
    public Observable<BaseData<StatusEntity>> collectMoment(String momentId) {
        return HttpHelper.getApiService().collectMoment(momentId)
                .compose(RxHelper.ioMain());
    }

    //点赞朋友圈
    public Observable<BaseData<StatusEntity>> praiseMoment(String momentId) {
        return HttpHelper.getApiService().praiseMoment(momentId)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<List<PraiseEntity>>> momentPraiseList(String momentId, int page, int pageSize) {
        // Unlike the other list calls, the caller gives the page size.
        return HttpHelper.getApiService().momentPraiseList(momentId, page, pageSize);
    }

    //加密朋友圈
    public Observable<BaseData<String>> secretMoment(String momentId, int secretFlag) {
        // secretFlag is forwarded as an int, unchanged.
        return HttpHelper.getApiService().secretMoment(momentId, secretFlag)
                .compose(RxHelper.ioMain());
    }

    //删除朋友圈
    public Observable<BaseData<String>> deleteMoment(String momentId) {
        return HttpHelper.getApiService().deleteMoment(momentId)
                .compose(RxHelper.ioMain());
    }

    //举报朋友圈
    public Observable<BaseData<String>> reportMoment(String memberId, String circleId, String type) {
        return HttpHelper.getApiService().reportMoment(memberId, circleId, type)
                .compose(RxHelper.ioMain());
    }

    //获取我发布的朋友圈列表
    public Observable<BaseData<List<CreatedListEntity>>> getPublishedMomentList(String memberId, int page) {
        return HttpHelper.getApiService().getPublishedMomentList(memberId, page, Constants.DEFAULT_PAGE_SIZE);
    }

    //我的新动态
    public Observable<BaseData<List<FriendsDynamicEntity>>> getMyList(int page) {
        return HttpHelper.getApiService().getMyList(page, Constants.DEFAULT_PAGE_SIZE);
    }

    //我的新动态 删除 动态
    public Observable<BaseData<Void>> deleteDynamic(String circle_id) {
        // The reply carries no data, hence BaseData<Void>; unlike deleteMoment, it is returned
        // without RxHelper.ioMain().
        return HttpHelper.getApiService().deleteDynamic(circle_id);
    }

    public Observable<BaseData<String>> attention(String userId) {
        // Same request and transformer as attention in HomeRepository and UserRepository.
        return HttpHelper.getApiService().attention(userId)
                .compose(RxHelper.ioMain());
    }
}
