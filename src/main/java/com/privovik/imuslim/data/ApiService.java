/*
 * Declares the app's remote calls for Retrofit. Each method becomes an HTTP POST to the base URL,
 * and a query parameter s names the server action. Each returns an RxJava Observable of a BaseData
 * wrapper, whose type argument is the payload the response is decoded into. Methods marked
 * FormUrlEncoded send their Field arguments as a form body, the single Multipart method sends a
 * multipart body, and methods with no arguments post an empty body. The interface keeps no state.
 * Calls such as getMyBasicInfo take no user id, so whatever identifies the caller is not a
 * parameter here, and several server actions are reached by more than one method.
 */
package com.privovik.imuslim.data;

import com.privovik.imuslim.data.entities.AlbumEntity;
import com.privovik.imuslim.data.entities.AttentionEntity;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.data.entities.BlackEntity;
import com.privovik.imuslim.data.entities.CommentEntity;
import com.privovik.imuslim.data.entities.CommentMainEntity;
import com.privovik.imuslim.data.entities.CommonunreadnumberEntity;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.CreatedListEntity;
import com.privovik.imuslim.data.entities.DetailsEntity;
import com.privovik.imuslim.data.entities.FansListEntity;
import com.privovik.imuslim.data.entities.FootprintEntity;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.FriendsListEntity;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.data.entities.GoodsTypeEntity;
import com.privovik.imuslim.data.entities.HomeRecommendEntity;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.MsgListEntity;
import com.privovik.imuslim.data.entities.NoticeEntity;
import com.privovik.imuslim.data.entities.OthersBasicInfoEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.entities.PrivacyDataNetEntity;
import com.privovik.imuslim.data.entities.RechargeEntity;
import com.privovik.imuslim.data.entities.RechargeRecordEntity;
import com.privovik.imuslim.data.entities.RechargeTypeEntity;
import com.privovik.imuslim.data.entities.RelationshipEntity;
import com.privovik.imuslim.data.entities.SearchListEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.data.entities.TalkBoardEntity;
import com.privovik.imuslim.data.entities.TalkEntity;
import com.privovik.imuslim.data.entities.TypeListEntity;
import com.privovik.imuslim.data.entities.UpdateCoordinateEntity;
import com.privovik.imuslim.data.entities.UpdateNameEntity;
import com.privovik.imuslim.data.entities.UserInfoEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.privovik.imuslim.data.entities.VipTextEntity;
import com.privovik.imuslim.data.entities.VisitorEntity;
import com.privovik.imuslim.features.moment.commentdetial.CircleCommentEntity;
import com.privovik.imuslim.features.moment.commentdetial.TwoLevelCommentEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * API 服务定义
 */
public interface ApiService {

    /**
     * Sends phone and valicode together with the device model and location as form fields.
     * Retrofit leaves out any Field whose argument is null, so a null location produces a body
     * without that key rather than an empty value.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Login.login")
    Observable<BaseData<LoginEntity>> doLogin(@Field("phone") String phone,
                                              @Field("valicode") String valicode,
                                              @Field("model") String model,
                                              @Field("location") String location);


    /**
     * Posts only the phone number. The payload is typed as a plain String, so callers get whatever
     * string the server puts into the BaseData wrapper.
     */
    @FormUrlEncoded
    @POST("?s=App.Common_Sms.sendValidate")
    Observable<BaseData<String>> requestCode(@Field("phone") String phone);

    /**
     * Sends location and the client version string, and decodes the reply as a VersionEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Init.initRequest")
    Observable<BaseData<VersionEntity>> initRequest(@Field("location") String location,
                                                    @Field("version") String version);

    /**
     * Has no FormUrlEncoded annotation because it sends no fields. Retrofit rejects a form-encoded
     * method that has no Field or FieldMap parameter, so adding the annotation here without a
     * field would make the method unusable.
     */
    @POST("?s=App.Home_Member.initInfo")
    Observable<BaseData<StateEntity>> initInfo();

    //会员退出登录
    @FormUrlEncoded
    @POST("?s=App.Home_Member.logout")
    Observable<BaseData<String>> logout(@Field("location") String location);


    /**
     * Posts eleven profile fields in one request. The string arguments are dropped from the body
     * when null, but sex is a primitive int, so it is always sent. For example, a 0 is sent as
     * sex=0 and never omitted.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.saveInfo")
    Observable<BaseData<UserInfoEntity>> saveInfo(@Field("portrait") String portrait,
                                                  @Field("username") String username,
                                                  @Field("sex") int sex,
                                                  @Field("self_introduce") String self_introduce,
                                                  @Field("birthdate") String birthdate,
                                                  @Field("province_id") String province_id,
                                                  @Field("city_id") String city_id,
                                                  @Field("area_id") String area_id,
                                                  @Field("location") String location,
                                                  @Field("national") String national,
                                                  @Field("religious") String religious);

    /**
     * Pages the visitors of the member given by member_id using currentPage and pageSize. It
     * returns the same VisitorEntity list type as getMyVisitorList, which calls the myVisit action
     * and sends no member_id.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Visit.otherVisit")
    Observable<BaseData<List<VisitorEntity>>> getOtherVisitorList(@Field("member_id") String member_id,
                                                                  @Field("currentPage") int currentPage,
                                                                  @Field("pageSize") int pageSize);

    /**
     * Takes the same pagination pair as the other visitor call but no member id, so it targets the
     * myVisit action instead of otherVisit.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Visit.myVisit")
    Observable<BaseData<List<VisitorEntity>>> getMyVisitorList(@Field("currentPage") int currentPage,
                                                               @Field("pageSize") int pageSize);

    /**
     * Pages recommended members for the home list and decodes each entry as a HomeRecommendEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.getHomeRecomMember")
    Observable<BaseData<List<HomeRecommendEntity>>> homeRecommend(@Field("currentPage") int currentPage,
                                                                  @Field("pageSize") int pageSize);

    /**
     * Posts a first-level comment on a circle through the V2 comment action and decodes it as a
     * CircleCommentEntity. cmmtMoment calls the older action with the same fields and decodes a
     * CommentEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_CircleComment.comment")
    Observable<BaseData<CircleCommentEntity>> cmmtMomentv2One(@Field("circle_id") String circle_id,
                                                              @Field("content") String content);

    /**
     * Replies to an existing comment, keyed by comment_id instead of circle_id, and decodes a
     * TwoLevelCommentEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_CircleComment.twoLevelComment")
    Observable<BaseData<TwoLevelCommentEntity>> cmmtMomentv2Two(@Field("comment_id") String comment_id,
                                                                @Field("content") String content);

    /**
     * Calls the V2 getMemberBasicInfo action and decodes an OthersBasicInfoEntity.
     * getMemberBasicInfo sends the same member_id to the non-V2 action and decodes a
     * BasicInfoEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_Member.getMemberBasicInfo")
    Observable<BaseData<OthersBasicInfoEntity>> getOthersBasicInfo(@Field("member_id") String member_id);

    /**
     * Posts to the same browseList action as getOtherGoodsList, with identical fields and result
     * type. It sends no type_id field.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Goods.browseList")
    Observable<BaseData<List<GoodsEntity>>> getOthersGoodsListByType(@Field("member_id") String member_id,
                                                                     @Field("currentPage") int currentPage,
                                                                     @Field("pageSize") int pageSize);

    /**
     * Sends no arguments and decodes a BasicInfoEntity, the same type that getMemberBasicInfo
     * returns for another member.
     */
    @POST("?s=App.Home_Member.myInfo")
    Observable<BaseData<BasicInfoEntity>> getMyBasicInfo();

    /**
     * Fetches the current member's counters from the V2 member module and decodes them as a
     * CountInfoEntity.
     */
    @POST("?s=App.Home_V2_Member.myCountInfo")
    Observable<BaseData<CountInfoEntity>> getMyCountInfo();

    /**
     * Pages the current member's own dynamics. The entries are FriendsDynamicEntity, the same type
     * returned by getMemberDynamics and getFriendsDynamicList.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_MemberDynamics.myLists")
    Observable<BaseData<List<FriendsDynamicEntity>>> getMyList(@Field("currentPage") int currentPage,
                                                               @Field("pageSize") int pageSize);


    /**
     * The payload is typed Void, so only the fields of the BaseData wrapper carry information back
     * to the caller.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_MemberDynamics.delete")
    Observable<BaseData<Void>> deleteDynamic(@Field("dynamics_id") String dynamics_id);

    /**
     * The argument order here is currentPage, member_id, pageSize, unlike the other paged calls.
     * Because the two ints are separated by a String, a caller that copies another call's order
     * fails to compile instead of silently swapping the page values.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_MemberDynamics.lists")
    Observable<BaseData<List<FriendsDynamicEntity>>> getMemberDynamics(@Field("currentPage") int currentPage,
                                                                       @Field("member_id") String member_id,
                                                                       @Field("pageSize") int pageSize);

    /**
     * Pages the allLists action, which takes no member id, and decodes the same
     * FriendsDynamicEntity type as the two other dynamics lists.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_MemberDynamics.allLists")
    Observable<BaseData<List<FriendsDynamicEntity>>> getFriendsDynamicList(@Field("currentPage") int currentPage,
                                                                           @Field("pageSize") int pageSize);

    /**
     * Returns the whole talk list in one reply, because the call sends no pagination fields.
     */
    @POST("?s=App.Home_MsgBord.talkList")
    Observable<BaseData<List<TalkEntity>>> getMyTalkList();

    /**
     * Pages the newMemberList action and decodes SearchListEntity items, the same type that
     * searchFriend returns.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.newMemberList")
    Observable<BaseData<List<SearchListEntity>>> searchList(@Field("currentPage") int currentPage,
                                                            @Field("pageSize") int pageSize);

    /**
     * Sends five int fields, and max_age comes before min_age. For example, searchFriend(city,
     * province, 1, 20, 30, 18, sex) sends currentPage=1, pageSize=20, max_age=30 and min_age=18.
     * Swapping the two ages still compiles.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.search2")
    Observable<BaseData<List<SearchListEntity>>> searchFriend(@Field("city_code") String city_code,
                                                              @Field("province_adcode") String province_adcode,
                                                              @Field("currentPage") int currentPage,
                                                              @Field("pageSize") int pageSize,
                                                              @Field("max_age") int max_age,
                                                              @Field("min_age") int min_age,
                                                              @Field("sex") int sex);

    /**
     * price and commod_type are Strings, while pay_type and trade_status are primitive ints that
     * are always sent. The order_sn sent here is the same field that searchMemberVip queries.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Vip.payLogRecord")
    Observable<BaseData<String>> uploadPayLogRecord(@Field("app_id") String app_id,
                                                    @Field("order_sn") String order_sn,
                                                    @Field("price") String price,
                                                    @Field("pay_type") int pay_type,
                                                    @Field("trade_status") int trade_status,
                                                    @Field("commod_type") String commod_type);

    /**
     * All five fields are Strings, so any that is null is left out of the form body.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Feedback.add")
    Observable<BaseData<String>> feedback(@Field("content") String content,
                                          @Field("type") String type,
                                          @Field("model") String model,
                                          @Field("phone") String phone,
                                          @Field("app_version") String app_version);

    /**
     * Pages message-board entries for the member given by member_id. getTalkBoardListFromTalk
     * returns the same TalkBoardEntity list type but is keyed by talk_id.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_MsgBord.initBord")
    Observable<BaseData<List<TalkBoardEntity>>> getTalkBoardListFromOther(@Field("member_id") String member_id,
                                                                          @Field("currentPage") int currentPage,
                                                                          @Field("pageSize") int pageSize);

    /**
     * Decodes the saved entry as a single TalkBoardEntity, the same type as the items in both
     * board list calls.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_MsgBord.save")
    Observable<BaseData<TalkBoardEntity>> sendMessage(@Field("member_id") String member_id,
                                                      @Field("content") String content,
                                                      @Field("location") String location);

    /**
     * Pages the board entries of one talk, selected by talk_id, using the same pagination pair as
     * the member-keyed variant.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_MsgBord.talkBordList")
    Observable<BaseData<List<TalkBoardEntity>>> getTalkBoardListFromTalk(@Field("talk_id") String talk_id,
                                                                         @Field("currentPage") int currentPage,
                                                                         @Field("pageSize") int pageSize);

    /**
     * Calls the same fansList action as getOthersFansList but sends no member_id field.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_MemberFriends.fansList")
    Observable<BaseData<List<FansListEntity>>> getFansList(@Field("currentPage") int currentPage,
                                                           @Field("pageSize") int pageSize);

    /**
     * Adds member_id to the fansList request. Without it, the request is identical to getFansList.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_MemberFriends.fansList")
    Observable<BaseData<List<FansListEntity>>> getOthersFansList(@Field("member_id") String member_id,
                                                                 @Field("currentPage") int currentPage,
                                                                 @Field("pageSize") int pageSize);

    /**
     * Calls the same editMemberRemark action with the same fields as editRemarks. This method
     * decodes an UpdateNameEntity, while editRemarks types the payload as Void.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_Member.editMemberRemark")
    Observable<BaseData<UpdateNameEntity>> editOtherProfile(@Field("member_id") String member_id,
                                                            @Field("remark") String remark);

    /**
     * Calls the non-V2 basic-info action, whose reply is decoded into the same BasicInfoEntity as
     * getMyBasicInfo.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.getMemberBasicInfo")
    Observable<BaseData<BasicInfoEntity>> getMemberBasicInfo(@Field("member_id") String member_id);

    /**
     * Sends only member_id and decodes the reply as a DetailsEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.details")
    Observable<BaseData<DetailsEntity>> getMemberDetailsInfo(@Field("member_id") String member_id);

    /**
     * type_id is a String sent after the pagination fields. typeList calls the same V2 message
     * module and returns TypeListEntity items.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_Message.msgList")
    Observable<BaseData<List<MsgListEntity>>> getMSGList(@Field("currentPage") int currentPage,
                                                         @Field("pageSize") int pageSize,
                                                         @Field("type_id") String type_id);

    /**
     * Reaches the same setRead action with the same message_id field as setNoticeRead, so either
     * method produces an identical request.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Message.setRead")
    Observable<BaseData<String>> getMessageisRead(@Field("message_id") String message_id);

    /**
     * Sends no fields and decodes the unread counts as a CommonunreadnumberEntity.
     */
    @POST("?s=App.Home_V2_Common.getUnReadNumber")
    Observable<BaseData<CommonunreadnumberEntity>> getCommongetunreadnumber();

    /**
     * Longitude and latitude are floats, which Retrofit turns into text. Between 64 and 128 a
     * float can only step by about 0.0000076, so a longitude near 116 degrees loses its finer
     * decimal places before it is sent.
     */
    @FormUrlEncoded
    @POST("?s=Home_V3_Member.updateCoordinate")
    Observable<BaseData<UpdateCoordinateEntity>> updateCoordinate(@Field("longitude") float longitude,
                                                                  @Field("latitude") float latitude);

    /**
     * Sends username as one part of a multipart body rather than as a form field. It reaches the
     * same saveInfo action as saveInfo but decodes the payload as a String.
     */
    @Multipart
    @POST("?s=App.Home_Member.saveInfo")
    Observable<BaseData<String>> uploadUserInfo(@Part("username") String username);

    /**
     * Takes all photos as one String field along with album_id, and decodes the reply as a list of
     * PhotoEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Album.uploadsPhoto")
    Observable<BaseData<List<PhotoEntity>>> uploadPhotos(@Field("album_id") String album_id,
                                                         @Field("photos") String photos);

    /**
     * Pages the photos of the album named by album_id and decodes PhotoEntity items.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Album.byAlbumIdGetList")
    Observable<BaseData<List<PhotoEntity>>> getAlbumPhotoListByAlbumId(@Field("album_id") String album_id,
                                                                       @Field("currentPage") int currentPage,
                                                                       @Field("pageSize") int pageSize);

    /**
     * Sends no pagination fields, so the member's albums come back in a single list.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Album.getMemberAlbum")
    Observable<BaseData<List<AlbumEntity>>> getMemberAlbum(@Field("member_id") String member_id);

    /**
     * Each map entry becomes one form field, so {"username": "a"} sends username=a. Unlike Field,
     * which skips null arguments, FieldMap makes Retrofit throw when the map holds a null key or a
     * null value.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.editOneField")
    Observable<BaseData<String>> editProfile(@FieldMap Map<String, Object> field);

    /**
     * Deletes a photo by image_id. The id is the same field name that setDefaultPortrait sends.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Album.deletePhoto")
    Observable<BaseData<String>> deleteAlbumPhotoById(@Field("image_id") String image_id);

    /**
     * Pairs album_id with image_id. setDefaultCover sends a photo_id field for its photo instead.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Album.setPhotoPortrait")
    Observable<BaseData<String>> setDefaultPortrait(@Field("album_id") String album_id,
                                                    @Field("image_id") String image_id);

    /**
     * type_id selects the category. getGoodsTypeList returns the GoodsTypeEntity list that the
     * categories come from.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Goods.lists")
    Observable<BaseData<List<GoodsEntity>>> getGoodsListByType(@Field("type_id") String type_id,
                                                               @Field("currentPage") int currentPage,
                                                               @Field("pageSize") int pageSize);

    /**
     * Sends no fields and returns all goods types in one list.
     */
    @POST("?s=App.Home_GoodsType.lists")
    Observable<BaseData<List<GoodsTypeEntity>>> getGoodsTypeList();

    /**
     * Posts a single goods_id to the browse action and receives only a String payload.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Goods.browse")
    Observable<BaseData<String>> browseGoods(@Field("goods_id") String goods_id);

    /**
     * Posts goods_id to the collect action. getCollectionGoodsList pages what the myCollect action
     * returns.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Goods.collect")
    Observable<BaseData<String>> collectGoods(@Field("goods_id") String goods_id);

    /**
     * Pages the current member's collected goods and decodes GoodsEntity items.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Goods.myCollect")
    Observable<BaseData<List<GoodsEntity>>> getCollectionGoodsList(@Field("currentPage") int currentPage,
                                                                   @Field("pageSize") int pageSize);

    /**
     * Same action, fields and result type as getOthersGoodsListByType, so both produce identical
     * requests for the same arguments.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Goods.browseList")
    Observable<BaseData<List<GoodsEntity>>> getOtherGoodsList(@Field("member_id") String member_id,
                                                              @Field("currentPage") int currentPage,
                                                              @Field("pageSize") int pageSize);

    /**
     * Both fields are Strings here, whereas uploadPayLogRecord sends pay_type as an int. The reply
     * is decoded as a RechargeEntity.
     */
    @FormUrlEncoded
    @POST("?s=Home_Vip.recharge")
    Observable<BaseData<RechargeEntity>> recharge(@Field("type_id") String type_id,
                                                  @Field("pay_type") String pay_type);

    /**
     * Sends no fields, so the whole recharge history arrives as one list.
     */
    @POST("?s=App.Home_Vip.rechargeRecord")
    Observable<BaseData<List<RechargeRecordEntity>>> getRechargeRecord();

    /**
     * Queries by order_sn, the same field that uploadPayLogRecord sends, and decodes a
     * SearchRechargeEntity.
     */
    @FormUrlEncoded
    @POST("?s=Home_Vip.searchMemberVip")
    Observable<BaseData<SearchRechargeEntity>> searchMemberVip(@Field("order_sn") String order_sn);

    /**
     * Returns every recharge type in one unpaged list.
     */
    @POST("?s=App.Home_Vip.GetRechargeTypeAll")
    Observable<BaseData<List<RechargeTypeEntity>>> getVipRechargeType();

    /**
     * Identical request to getMessageisRead: same setRead action and message_id field.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Message.setRead")
    Observable<BaseData<String>> setNoticeRead(@Field("message_id") String message_id);

    /**
     * Pages notices with the common currentPage and pageSize pair.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Message.lists")
    Observable<BaseData<List<NoticeEntity>>> getNoticeList(@Field("currentPage") int currentPage,
                                                           @Field("pageSize") int pageSize);

    /**
     * Sends only member_id and receives a String payload.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_MemberFriends.attention")
    Observable<BaseData<String>> attention(@Field("member_id") String member_id);

    /**
     * Uses the non-V2 MemberFriends module, while the fans and friends lists use the V2 module.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_MemberFriends.lists")
    Observable<BaseData<List<AttentionEntity>>> getMyAttentionList(@Field("currentPage") int currentPage,
                                                                   @Field("pageSize") int pageSize);

    /**
     * Returns the blacklist in one reply. addToBlack and removeFromBlack change its entries by
     * member_id.
     */
    @POST("?s=App.Home_MemberBlacklist.myBlacklist")
    Observable<BaseData<List<BlackEntity>>> getBlackList();

    /**
     * Sends no fields and returns the whole friends list from the V2 module.
     */
    @POST("?s=App.Home_V2_MemberFriends.lists")
    Observable<BaseData<List<FriendsListEntity>>> getFriendsList();

    /**
     * Decodes a MomentEntity, the same type used for list items and for the two publish results.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.details")
    Observable<BaseData<MomentEntity>> getMomentDetails(@Field("circle_id") String circle_id);

    /**
     * Pages the myVisitTrack action and decodes FootprintEntity items.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Visit.myVisitTrack")
    Observable<BaseData<List<FootprintEntity>>> getFootprintList(@Field("currentPage") int currentPage,
                                                                 @Field("pageSize") int pageSize);

    /**
     * Pages the allCircle action and decodes MomentEntity items.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.allCircle")
    Observable<BaseData<List<MomentEntity>>> getMomentList(@Field("currentPage") int currentPage,
                                                           @Field("pageSize") int pageSize);

    /**
     * Pages collected circles. collectMoment changes this set and returns a StatusEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.myCollectCircle")
    Observable<BaseData<List<MomentEntity>>> getMyCollectionList(@Field("currentPage") int currentPage,
                                                                 @Field("pageSize") int pageSize);

    /**
     * Non-V2 comment list decoded as CommentEntity. getCircleCommentList sends the same fields to
     * the V2 action and decodes CommentMainEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_CircleComment.commentList")
    Observable<BaseData<List<CommentEntity>>> getCommentList(@Field("circle_id") String circle_id,
                                                             @Field("currentPage") int currentPage,
                                                             @Field("pageSize") int pageSize);


    /**
     * V2 counterpart of getCommentList, with the same three fields.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_CircleComment.commentList")
    Observable<BaseData<List<CommentMainEntity>>> getCircleCommentList(@Field("circle_id") String circle_id,
                                                                       @Field("currentPage") int currentPage,
                                                                       @Field("pageSize") int pageSize);

    /**
     * Every map entry becomes a form field. A null key or value makes Retrofit throw instead of
     * being skipped.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.publish")
    Observable<BaseData<MomentEntity>> publishNormalMoment(@FieldMap Map<String, Object> fields);

    /**
     * Six String fields are dropped when null, but share_type is a primitive int and is always
     * sent.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.publishShare")
    Observable<BaseData<MomentEntity>> publishShareMoment(@Field("address") String address,
                                                          @Field("location") String location,
                                                          @Field("content") String content,
                                                          @Field("content_url") String content_url,
                                                          @Field("image_url") String image_url,
                                                          @Field("share_content") String share_content,
                                                          @Field("share_type") int share_type);

    /**
     * is_secret is a primitive int, so a value is always sent, including 0.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.secret")
    Observable<BaseData<String>> secretMoment(@Field("circle_id") String circle_id,
                                              @Field("is_secret") int is_secret);

    /**
     * Older comment action with the same fields as cmmtMomentv2One, decoded as a CommentEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_CircleComment.comment")
    Observable<BaseData<CommentEntity>> cmmtMoment(@Field("circle_id") String circle_id,
                                                   @Field("content") String content);


    /**
     * Returns a StatusEntity, the same payload type as collectMoment.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.praise")
    Observable<BaseData<StatusEntity>> praiseMoment(@Field("circle_id") String circle_id);


    /**
     * Sends only circle_id and receives a String payload.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.delete")
    Observable<BaseData<String>> deleteMoment(@Field("circle_id") String circle_id);

    /**
     * Sends only circle_id and decodes a StatusEntity, like praiseMoment.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.collect")
    Observable<BaseData<StatusEntity>> collectMoment(@Field("circle_id") String circle_id);

    /**
     * Takes a member_id and decodes CreatedListEntity items rather than MomentEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.myPublishCircle")
    Observable<BaseData<List<CreatedListEntity>>> getPublishedMomentList(@Field("member_id") String member_id,
                                                                         @Field("currentPage") int currentPage,
                                                                         @Field("pageSize") int pageSize);

    /**
     * Pages the members who praised the circle named by circle_id, decoded as PraiseEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.praiseMemberList")
    Observable<BaseData<List<PraiseEntity>>> momentPraiseList(@Field("circle_id") String circle_id,
                                                              @Field("currentPage") int currentPage,
                                                              @Field("pageSize") int pageSize);

    /**
     * Sends only the comment_id of the comment to remove and receives a String payload.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_CircleComment.deleteSelf")
    Observable<BaseData<String>> deleteSelfCmmt(@Field("comment_id") String comment_id);

    /**
     * Sends member_id, circle_id and type. reportOthers sends the same member_id and type without
     * a circle.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Circle.circleReport")
    Observable<BaseData<String>> reportMoment(@Field("member_id") String member_id,
                                              @Field("circle_id") String circle_id,
                                              @Field("type") String type);

    /**
     * Sends only member_id. getBlackList reads the resulting list.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_MemberBlacklist.add")
    Observable<BaseData<String>> addToBlack(@Field("member_id") String member_id);

    /**
     * Sends the same single member_id field as addToBlack, to the del action.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_MemberBlacklist.del")
    Observable<BaseData<String>> removeFromBlack(@Field("member_id") String member_id);

    /**
     * Decodes the relation to the given member as a RelationshipEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.relationship")
    Observable<BaseData<RelationshipEntity>> getRelationship(@Field("member_id") String member_id);

    /**
     * Reports a member with a type string and no circle_id.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.report")
    Observable<BaseData<String>> reportOthers(@Field("member_id") String member_id,
                                              @Field("type") String type);

    /**
     * The Java parameter is named url, but it is sent under the form key portrait.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.updatePortrait")
    Observable<BaseData<PhotoEntity>> updatePortrait(@Field("portrait") String url);


    /**
     * Sends a single photo field and decodes the result as a PhotoEntity.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_Album.setPhotoToBGCover")
    Observable<BaseData<PhotoEntity>> updateCover(@Field("photo") String photo);

    /**
     * Same action and fields as editOtherProfile, but the payload is typed Void.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_Member.editMemberRemark")
    Observable<BaseData<Void>> editRemarks(@Field("member_id") String member_id,
                                                @Field("remark") String remark);

    /**
     * Sends album_id with photo_id, while setDefaultPortrait names its photo field image_id.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_Album.setPhotoToCover")
    Observable<BaseData<Void>> setDefaultCover(@Field("album_id") String album_id,
                                                @Field("photo_id") String photo_id);

    /**
     * Posts an empty body to the member module's cancel action. The method name does not match
     * that action.
     */
    @POST("?s=Home_Member.cancel")
    Observable<BaseData<String>> setLayout();

    /**
     * Deletes a talk by talk_id, the same id that getTalkBoardListFromTalk pages by.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_Talk.delTalk")
    Observable<BaseData<String>> deleteMessage(@Field("talk_id") String talk_id);

    /**
     * status is a primitive int, so it is always present in the body.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_Member.SetPhoneIsShow")
    Observable<BaseData<String>> setPhoneIsShow(@Field("status") int status);

    /**
     * The Java parameter isShow is sent under the form key is_show.
     */
    @FormUrlEncoded
    @POST("?s=App.Home_V2_Member.setDynamicsIsShowFollow")
    Observable<BaseData<String>> setDynamicIsShow(@Field("is_show") int isShow);

    /**
     * Sends no fields and returns every VipTextEntity in one list.
     */
    @POST("?s=App.Home_Vip.getAll")
    Observable<BaseData<List<VipTextEntity>>> getVipAllText();

    /**
     * Returns the message types of the V2 message module, in the same module as getMSGList.
     */
    @POST("?s=App.Home_V2_Message.typeList")
    Observable<BaseData<List<TypeListEntity>>> typeList();

    /**
     * Sends no fields and decodes the current privacy settings as a PrivacyDataNetEntity.
     */
    @POST("?s=App.Home_V2_Member.privacySettings")
    Observable<BaseData<PrivacyDataNetEntity>> getPrivacySettings();
}
