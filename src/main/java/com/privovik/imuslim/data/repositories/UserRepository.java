/*
 * Issues member and profile requests: basic, detailed and relationship info, following, blocking
 * and reporting, profile edits, album photos, privacy switches and feedback. Every method builds
 * an RxJava Observable from HttpHelper's api service using the caller's arguments. Reads and
 * single actions add RxHelper.ioMain(). Profile edits, photo uploads, default photo settings, the
 * privacy read and setLayout return the Observable bare, for the caller to finish.
 * getAlbumPhotoList is the only paged call.
 */
package com.privovik.imuslim.data.repositories;

import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.HttpHelper;
import com.privovik.imuslim.data.entities.AlbumEntity;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.data.entities.BlackEntity;
import com.privovik.imuslim.data.entities.DetailsEntity;
import com.privovik.imuslim.data.entities.OthersBasicInfoEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.PrivacyDataNetEntity;
import com.privovik.imuslim.data.entities.RelationshipEntity;
import com.privovik.imuslim.data.entities.UpdateNameEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class UserRepository {

    /**
     * create() comes before the private constructor here, but the pattern matches the other
     * repositories: a fresh stateless instance per call.
     */
    public static UserRepository create() {
        return new UserRepository();
    }

    private UserRepository() {
    }

    public Observable<BaseData<String>> feedback(String title, String emailCE, String content, String type, String images) {
        // The API takes type before content, so those two arguments swap places between this
        // signature and the call.
        return HttpHelper.getApiService().feedback(title, emailCE, type, content, images)
                .compose(RxHelper.ioMain());
    }

    //获取基本信息
    public Observable<BaseData<BasicInfoEntity>> getBasicInfo(String memberId) {
        return HttpHelper.getApiService().getMemberBasicInfo(memberId)
                .compose(RxHelper.ioMain());
    }

    /**
     * Takes the same memberId as getBasicInfo but makes a different request and returns
     * OthersBasicInfoEntity.
     */
    public Observable<BaseData<OthersBasicInfoEntity>> getOthersBasicInfo(String memberId) {
        return HttpHelper.getApiService().getOthersBasicInfo(memberId)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<RelationshipEntity>> getRelationship(String memberId) {
        return HttpHelper.getApiService().getRelationship(memberId)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<String>> attention(String memberId) {
        return HttpHelper.getApiService().attention(memberId)
                .compose(RxHelper.ioMain());
    }

    /**
     * addToBlack and removeFromBlack each take only the member id and return the server reply as a
     * String.
     */
    public Observable<BaseData<String>> addToBlack(String memberId) {
        return HttpHelper.getApiService().addToBlack(memberId)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<String>> removeFromBlack(String memberId) {
        return HttpHelper.getApiService().removeFromBlack(memberId)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<String>> reportOther(String memberId, String reason) {
        return HttpHelper.getApiService().reportOthers(memberId, reason)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<DetailsEntity>> getDetailsInfo(String memberId) {
        return HttpHelper.getApiService().getMemberDetailsInfo(memberId)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<BasicInfoEntity>> getMyBasicInfo() {
        return HttpHelper.getApiService().getMyBasicInfo()
                .compose(RxHelper.ioMain());
    }

    /**
     * The map goes to the API exactly as the caller built it; nothing is added or checked here, so
     * its keys and value types are entirely the caller's choice.
     */
    public Observable<BaseData<String>> editProfile(Map<String, Object> code) {
        return HttpHelper.getApiService().editProfile(code);
    }

    /**
     * Sends the other member's id and then the note, the reverse of setRemarks in HomeRepository,
     * and returns UpdateNameEntity.
     */
    public Observable<BaseData<UpdateNameEntity>> editOtherProfile(String id,String note) {
        return HttpHelper.getApiService().editOtherProfile(id, note);
    }

    //获取其他人的相册列表
    public Observable<BaseData<List<AlbumEntity>>> getMemberAlbumList(String memberId) {
        return HttpHelper.getApiService().getMemberAlbum(memberId)
                .compose(RxHelper.ioMain());
    }

    //获取相册
    public Observable<BaseData<List<PhotoEntity>>> getAlbumPhotoList(String albumId, int page) {
        // The size is fixed at Constants.DEFAULT_PAGE_SIZE, so callers page by number alone.
        return HttpHelper.getApiService().getAlbumPhotoListByAlbumId(albumId, page, Constants.DEFAULT_PAGE_SIZE)
                .compose(RxHelper.ioMain());
    }

    //删除相册照片
    public Observable<BaseData<String>> deleteAlbumPhotoById(String photoId) {
        return HttpHelper.getApiService().deleteAlbumPhotoById(photoId)
                .compose(RxHelper.ioMain());
    }

    //设置为默认头像
    public Observable<BaseData<String>> setDefaultPortrait(String photoId, String type) {
        // The portrait call replies with a String, while setDefaultCover replies with Void; in
        // both, type is passed unchanged.
        return HttpHelper.getApiService().setDefaultPortrait(photoId, type);
    }

    //设置为默认封面
    public Observable<BaseData<Void>> setDefaultCover(String photoId, String type) {
        return HttpHelper.getApiService().setDefaultCover(photoId, type);
    }

    //上传照片到相册
    public Observable<BaseData<List<PhotoEntity>>> uploadPhotos(String albumId, String images) {
        // All images for one album travel in a single string, and the reply lists the resulting
        // PhotoEntity items.
        return HttpHelper.getApiService().uploadPhotos(albumId, images);
    }


    //黑名单
    public Observable<BaseData<List<BlackEntity>>> getBlackList() {
        return HttpHelper.getApiService().getBlackList()
                .compose(RxHelper.ioMain());
    }

    //设置手机号是否允许别人看
    public Observable<BaseData<String>> setPhoneIsShow(int is_show) {
        // is_show is forwarded as an int, unchanged; setDynamicIsShow below does the same for its
        // own setting.
        return HttpHelper.getApiService().setPhoneIsShow(is_show)
                .compose(RxHelper.ioMain());
    }

    //设置朋友圈是否允许让别人看
    public Observable<BaseData<String>> setDynamicIsShow(int is_show) {
        return HttpHelper.getApiService().setDynamicIsShow(is_show)
                .compose(RxHelper.ioMain());
    }

    //获取隐私设置
    public Observable<BaseData<PrivacyDataNetEntity>> getPrivacySettings() {
        // Returned without RxHelper.ioMain(), unlike the two setters above.
        return HttpHelper.getApiService().getPrivacySettings();
    }


    public Observable<BaseData<String>> setLayout() {
        // Takes no arguments and adds no transformer; the API method alone defines the request.
        return HttpHelper.getApiService().setLayout();
    }


}
