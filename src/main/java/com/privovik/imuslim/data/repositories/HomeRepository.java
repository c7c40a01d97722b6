/*
 * Collects in one object the home, messaging, membership, search and profile requests, plus reads
 * of the locally cached login state. Cache getters such as isLogin and getVipType go straight to
 * AppCache and answer at once. Every other method builds an RxJava Observable from the api service
 * that HttpHelper supplies and returns it to the caller. Some of those Observables already carry
 * the RxHelper.ioMain() transformer and the rest are returned bare, so a caller must check which
 * kind it gets before subscribing. The class keeps no fields; all shared state lives in AppCache
 * and HttpHelper.
 */
package com.privovik.imuslim.data.repositories;

import com.blankj.utilcode.util.AppUtils;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.HttpHelper;
import com.privovik.imuslim.data.entities.AttentionEntity;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.entities.CommonunreadnumberEntity;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.FansListEntity;
import com.privovik.imuslim.data.entities.FootprintEntity;
import com.privovik.imuslim.data.entities.FriendsListEntity;
import com.privovik.imuslim.data.entities.HomeRecommendEntity;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.MsgListEntity;
import com.privovik.imuslim.data.entities.NoticeEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.RechargeEntity;
import com.privovik.imuslim.data.entities.RechargeRecordEntity;
import com.privovik.imuslim.data.entities.RechargeTypeEntity;
import com.privovik.imuslim.data.entities.SearchListEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.TalkBoardEntity;
import com.privovik.imuslim.data.entities.TalkEntity;
import com.privovik.imuslim.data.entities.TypeListEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.privovik.imuslim.data.entities.VipTextEntity;
import com.privovik.imuslim.data.entities.VisitorEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Has no fields, so any two instances from create() behave the same and can be made freely.
 */
public class HomeRepository {

    /**
     * Private, so create() is the only way to get an instance.
     */
    private HomeRepository() {
    }

    /**
     * Returns a new instance on each call rather than a shared one, which costs nothing because
     * the class holds no state.
     */
    public static HomeRepository create() {
        return new HomeRepository();
    }

    /**
     * Reads only what AppCache holds locally and makes no request, so it cannot tell whether the
     * server still accepts the session.
     */
    public boolean isLogin() {
        return AppCache.isLogin();
    }

    public int getVipType() {
        return AppCache.getVipType();
    }

    public boolean isBasicFill() {
        return AppCache.isBasicStatus();
    }

    public LoginEntity getLoginInfo() {
        return AppCache.getLoginInfo();
    }

    public long getVipExpTime() {
        return AppCache.getVipExpTime();
    }

    /**
     * Returned without the RxHelper.ioMain() transformer that attention and others add, so the
     * caller must apply whatever that transformer supplies before subscribing.
     */
    public Observable<BaseData<CountInfoEntity>> getCountInfo() {
        return HttpHelper.getApiService().getMyCountInfo();
    }

    public Observable<BaseData<String>> attention(String userId) {
        return HttpHelper.getApiService().attention(userId)
                .compose(RxHelper.ioMain());
    }

    //状态已读
    public Observable<BaseData<String>> getMessageidRead(String messagerId) {
        return HttpHelper.getApiService().getMessageisRead(messagerId)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<StateEntity>> getInfoState() {
        return HttpHelper.getApiService().initInfo();
    }
    public Observable<BaseData<VersionEntity>> initRequest(String channelId) {
        // The caller supplies only the channel id; the version name is read by AppUtils from the
        // installed package at call time and sent with it.
        return HttpHelper.getApiService().initRequest(channelId, AppUtils.getAppVersionName())
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<List<VipTextEntity>>> getVipAllText() {
        return HttpHelper.getApiService().getVipAllText()
                .compose(RxHelper.ioMain());
    }

    //好友列表
    public Observable<BaseData<List<FriendsListEntity>>> getFriendsList(){
        return HttpHelper.getApiService().getFriendsList()
                .compose(RxHelper.ioMain());
    }
    //获取 会员充值的种类
    public Observable<BaseData<List<RechargeTypeEntity>>> getVipRechargeType() {
        // Like getCountInfo, this comes back without RxHelper.ioMain().
        return HttpHelper.getApiService().getVipRechargeType();
    }

    //生成支付信息
    public Observable<BaseData<RechargeEntity>> recharge(String goods_id, int pay_type) {
        // pay_type reaches the API as its decimal string, for example 2 becomes "2"; goods_id
        // passes through unchanged.
        return HttpHelper.getApiService().recharge(goods_id, String.valueOf(pay_type));
    }

    public Observable<BaseData<SearchRechargeEntity>> searchRecharge(String order_sn) {
        return HttpHelper.getApiService().searchMemberVip(order_sn);
    }

    //上传支付记录
    public Observable<BaseData<String>> uploadPayLogRecord(String order_id, String goods_name, String third_party_payment_id,
                                                           int pay_type, int origin_price) {
        // The sixth argument is always the fixed string "vip", whatever the caller passes; the
        // other five values go through unchanged, with pay_type and origin_price staying ints.
        return HttpHelper.getApiService().uploadPayLogRecord(order_id, goods_name, third_party_payment_id,
                pay_type, origin_price, "vip");
    }

    public Observable<BaseData<List<RechargeRecordEntity>>> getRechargeRecord() {
        return HttpHelper.getApiService().getRechargeRecord()
                .compose(RxHelper.ioMain());
    }

    //首页推荐
    public Observable<BaseData<List<HomeRecommendEntity>>> getRecommendList(int page) {
        // The page size is fixed at Constants.DEFAULT_PAGE_SIZE, so callers page by number alone;
        // the same holds for every method here that takes a page but no size.
        return HttpHelper.getApiService().homeRecommend(page, Constants.DEFAULT_PAGE_SIZE);
    }

    //设置头像
    public Observable<BaseData<PhotoEntity>> updatePortrait(String photo) {
        return HttpHelper.getApiService().updatePortrait(photo);
    }

    //设置封面
    public Observable<BaseData<PhotoEntity>> updateCover(String photo) {
        return HttpHelper.getApiService().updateCover(photo);
    }

    //搜索会员分页
    public Observable<BaseData<List<SearchListEntity>>> getSearchList(int page) {
        return HttpHelper.getApiService().searchList(page, Constants.DEFAULT_PAGE_SIZE)
                .compose(RxHelper.ioMain());
    }

    //搜索会员
    public Observable<BaseData<List<SearchListEntity>>> searchFriends(int page, String keyword, String region,
                                                                      int age, int sex, int height) {
        // The API method takes keyword and region first, then page and size, then age, sex and
        // height, so the arguments are reordered here; the size comes from
        // Constants.DEFAULT_PAGE_SIZE rather than from the caller.
        return HttpHelper.getApiService().searchFriend(keyword, region, page, Constants.DEFAULT_PAGE_SIZE, age, sex, height);
    }

    //回复留言板的列表
    public Observable<BaseData<List<TalkEntity>>> getMyTalkList() {
        return HttpHelper.getApiService().getMyTalkList()
                .compose(RxHelper.ioMain());
    }

    //留言板系统未读数量
    public Observable<BaseData<CommonunreadnumberEntity>> getCommongetunreadnumber() {
        return HttpHelper.getApiService().getCommongetunreadnumber()
                .compose(RxHelper.ioMain());
    }


    /**
     * messageId selects which board entries are paged; the page size is the shared default.
     */
    public Observable<BaseData<List<TalkBoardEntity>>> getTalkBoardListFromTalk(String messageId, int page) {
        return HttpHelper.getApiService().getTalkBoardListFromTalk(messageId, page, Constants.DEFAULT_PAGE_SIZE);
    }

    //删除信息
    public Observable<BaseData<String>> deleteMessage(String messageId) {
        return HttpHelper.getApiService().deleteMessage(messageId);
    }

    //获取其它人的留言列表
    public Observable<BaseData<List<TalkBoardEntity>>> getTalkBoardListFromOther(String memberId, int page) {
        return HttpHelper.getApiService().getTalkBoardListFromOther(memberId, page, Constants.DEFAULT_PAGE_SIZE);
    }

    //人回复其他人的留言
    public Observable<BaseData<TalkBoardEntity>> sendMessage(String receiverId, String content, String images) {

        // Images travel as one string, so any joining of several images into that string must
        // happen before this call.
        return HttpHelper.getApiService().sendMessage(receiverId, content, images);
    }

    public Observable<BaseData<List<NoticeEntity>>> getNoticeList(int page) {
        return HttpHelper.getApiService().getNoticeList(page, Constants.DEFAULT_PAGE_SIZE);
    }

    //设置通知已读
    public Observable<BaseData<String>> setNoticeRead(String noticeId) {
        return HttpHelper.getApiService().setNoticeRead(noticeId);
    }

    //我的访客
    public Observable<BaseData<List<VisitorEntity>>> getMyVisitorList(int page) {
        return HttpHelper.getApiService().getMyVisitorList(page, Constants.DEFAULT_PAGE_SIZE);
    }

    //其他人的访客
    public Observable<BaseData<List<VisitorEntity>>> getOtherVisitorList(String memberId, int page) {
        return HttpHelper.getApiService().getOtherVisitorList(memberId, page, Constants.DEFAULT_PAGE_SIZE);
    }

    //我的足迹
    public Observable<BaseData<List<FootprintEntity>>> getFootprintList(int page) {
        return HttpHelper.getApiService().getFootprintList(page, Constants.DEFAULT_PAGE_SIZE);
    }

    //我的关注
    public Observable<BaseData<List<AttentionEntity>>> getAttentionList(int page) {
        return HttpHelper.getApiService().getMyAttentionList(page, Constants.DEFAULT_PAGE_SIZE);
    }

    public Observable<BaseData<List<FansListEntity>>> getFansList(int page) {
        return HttpHelper.getApiService().getFansList(page, Constants.DEFAULT_PAGE_SIZE);
    }

    public Observable<BaseData<List<FansListEntity>>> getOthersFansList(String memberId, int page) {
        return HttpHelper.getApiService().getOthersFansList(memberId, page, Constants.DEFAULT_PAGE_SIZE);
    }

    //退出登录
    public Observable<BaseData<String>> logout(String token) {
        // Only sends the logout request; local login data stays in AppCache until clearLoginInfo
        // below is called separately.
        return HttpHelper.getApiService().logout(token)
                .compose(RxHelper.ioMain());
    }

    //清除用户信息
    public void clearLoginInfo() {
        AppCache.clearLoginInfo();
    }

    //设置备注
    public Observable<BaseData<Void>> setRemarks(String remarks, String other_id) {
        // The remark goes first and the other member's id second, matching the API call; the reply
        // carries no data, hence BaseData<Void>.
        return HttpHelper.getApiService().editRemarks(remarks, other_id);
    }

    //获取消息分类
    public Observable<BaseData<List<TypeListEntity>>> getTypeList() {
        return HttpHelper.getApiService().typeList();
    }

    //列表数据
    public Observable<BaseData<List<MsgListEntity>>> getMSGTypeList(int page, String type) {
        // type is sent after the page and the default size, and the Observable is returned without
        // RxHelper.ioMain().
        return HttpHelper.getApiService().getMSGList(page, Constants.DEFAULT_PAGE_SIZE, type);
    }

}
