/*
 * Holds the app's shared constants as public static final fields: string keys for in-app events,
 * server and web page addresses, endpoint query strings, limits for input fields and paging, ad
 * slot identifiers, VIP plan codes and share text. HttpHelper passes BASE_URL to RetrofitFactory
 * as the base of the API client, and each URL_ endpoint is a relative query string made by putting
 * URL_PREFIX in front of a dotted method name. Every field is a compile-time constant, so javac
 * copies its value into each class that reads it, and after a value changes all of those classes
 * must be recompiled to see it.
 */
package com.privovik.imuslim.data;

public class Constants {

    /**
     * Event keys are matched by their string value, not by field name, so two fields holding the
     * same text cannot be told apart by whoever receives them; several values also differ from
     * their names in case and wording, for example EVENT_LOGININFO_CHANGED holds
     * "eventloginchanged", so refer to the field instead of retyping the text.
     */
    public static final String EVENT_INIT_REQUEST_SUCCESS = "eventInitRequestSuccess";
    public static final String EVENT_VERSIONEVENT_CHANGED = "eventVersioneventChanged";
    public static final String EVENT_LOGININFO_CHANGED = "eventloginchanged";
    public static final String EVENT_TOKENTIME_CHANGED = "eventTokentimeChanged";
    public static final String EVENT_LOCATION_CHANGED = "eventLocationChanged";
    public static final String EVENT_STATEEVENT_CHANGED = "eventStateEventChanged";
    public static final String EVENT_ATTENTION_CHANGED = "eventAttentionChanged";
    public static final String EVENT_BLACK_LIST_CHANGED = "eventAttentionChanged";
    public static final String EVENT_ATTENTION_COUNT_CHANGED = "eventAttentionCountChanged";
    public static final String EVENT_COMMONUNREADNUMBERENTITY_CHANGED = "eventCommonunreadnumberentityChanged";
    public static final String EVENT_MESSAGEBADGE_CHANGED = "eventmessageBadgeChanged";
    public static final String EVENT_CREATE_MOMENT_SUCCESS = "eventCreateMomentSuccess";
    public static final String EVENT_TALK_BOARD_READ = "eventTalkBoardRead";
    public static final String EVENT_TALK_BOARD_RECEIVED = "eventTalkBoardReceived";
    public static final String EVENT_ATTENTIONV2_ANDPRAISEV2_CHANGED = "eventpattentionv2andpraisev22success";
    public static final String EVENT_PRAISEV2_CHANGED = "eventpraisev2success";
    public static final String EVENT_VIP_RECHARGE_SUCCESS = "eventVipRechargeSuccess";
    public static final String EVENT_REQUEST_LOG_OUT = "eventRequestLogOut";
    public static final String EVENT_USER_INFO_COMPLETE = "eventUserInfoComplete";
    public static final String EVENT_REQUEST_LOG_IN = "eventRequestLogin";

    public static final String EVENT_MOMENT_ITEM_CHANGED = "eventMomentItemChanged";
    public static final String EVENT_MOMENT_ITEM_DELETED = "eventMomentItemDeleted";
    public static final String EVENT_SEARCH_CONDITION_SUCCESS = "eventSearchConditionSuccess";
    public static final String EVENT_SET_REMARKS = "eventSetRemarks";

    public static final String EVENT_PROFILE_INFO_CHANGED = "eventProfileInfoChanged";

    public static final String EVENT_MOMENT_ITEM_COLLECTION_CHANGED = "eventMomentItemCollectionChanged";
    public static final String EVENT_SHOP_ITEM_COLLECTION_CHANGED = "eventShopItemCollectionChanged";
    public static final String EVENT_SHOP_COLLECT_AND_BROWSE_CHANGED = "eventShopCollectAndBrowseChanged";
    public static final String EVENT_PAY_RESPONSE_BY_WX = "eventPayResponseByWx";
    /**
     * Unlike the keys around it, this value has no "event" prefix, so a text search for that
     * prefix will not find it.
     */
    public static final String EVENT_REFRESH_PHOTO_LIST = "refreshPhotoList";
    public static final String EVENT_UPDATE_PORTRAIT_SUCCESS = "eventUpdatePortraitSuccess";

    /**
     * Website root; the legal pages further down sit under its legal/ folder.
     */
    public static final String URL_WEBSITE = "http://www.appsite.example/";

    /**
     * Base of the API client built in HttpHelper; a relative endpoint such as URL_LOGIN, resolved
     * against it as a URL reference, gives this address followed by "?s=App.Home_Login.login".
     */
    public static final String BASE_URL = "http://api.appsite.example/";
    /**
     * Unlike URL_WEBSITE and BASE_URL, this address has no trailing slash, so a path joined to it
     * needs its own leading slash.
     */
    public static final String IMG_URL_END_POINT = "http://image.appsite.example";
    /**
     * A separate host that HttpHelper does not use; it builds its client on BASE_URL only.
     */
    public static final String TEST_BASE_URL = "http://by.appsite.example/";
    /**
     * The legal pages and the logo are full addresses, not relative endpoints, so they are used as
     * they are and are never combined with BASE_URL or URL_PREFIX.
     */
    public static final String URL_VIP_AGREE = "http://www.appsite.example/legal/vipagree.html";
    public static final String URL_PRIVACY_PROTOCOL = "http://www.appsite.example/legal/privacy.html";
    public static final String URL_ABOUT_PROTOCOL = "http://www.appsite.example/legal/about.html";
    /**
     * This is the only address in the class that uses https; the rest use plain http.
     */
    public static final String URL_LOGO = "https://appsite-project.oss.example/main/180.png";
    public static final String URL_REGISTER_PROTOCOL = "http://www.appsite.example/legal/registagree.html";
    /**
     * Each endpoint below is this query head plus a dotted name made of "App", a group such as
     * Home_Member or Home_V2_Member, and a method; the concatenation is done at compile time, so
     * each endpoint is one fixed string.
     */
    public static final String URL_PREFIX = "?s=";
    /**
     * Relative folder ending in a slash, so a file name can follow directly, e.g. IMG_URL_DIC +
     * "a.jpg" gives "user_image/android/a.jpg".
     */
    public static final String IMG_URL_DIC = "user_image/android/";
    /**
     * Query suffix for an image address; it starts with "?", so it fits only an address that has
     * no query string yet, and one that already has one would need "&" instead.
     */
    public static final String IMG_URL_SMALL_PATH_SUFFIX = "?x-oss-process=style/app-small";
    public static final String URL_REQUEST_CODE = URL_PREFIX + "App.Common_Sms.sendValidate";
    public static final String URL_LOGIN = URL_PREFIX + "App.Home_Login.login";
    public static final String URL_LOGOUT = URL_PREFIX + "App.Home_Member.logout";
    public static final String URL_SEARCH_LIST = URL_PREFIX + "App.Home_Member.newMemberList";
    public static final String URL_INIT_REQUEST = URL_PREFIX + "App.Home_Init.initRequest";
    public static final String URL_SEARCH = URL_PREFIX + "App.Home_Member.search";
    public static final String URL_SEARCH_2 = URL_PREFIX + "App.Home_Member.search2";
    public static final String URL_NOTICE = URL_PREFIX + "App.Home_Message.lists";
    public static final String URL_INIT_INFO = URL_PREFIX + "App.Home_Member.initInfo";
    public static final String URL_EDIT_OTHER_FIELD = URL_PREFIX + "App.Home_V2_Member.editMemberRemark";
    public static final String URL_GET_MEMBER_BASIC_INFO = URL_PREFIX + "App.Home_Member.getMemberBasicInfo";
    public static final String URL_GET_OTHERS_MEMBER_BASIC_INFO = URL_PREFIX + "App.Home_V2_Member.getMemberBasicInfo";
    public static final String URL_GET_MEMBER_DETAILS_INFO = URL_PREFIX + "App.Home_Member.details";
    public static final String URL_GET_BASIC_INFO = URL_PREFIX + "App.Home_Member.myInfo";
    public static final String URL_MY_COUNT_INFO = URL_PREFIX + "App.Home_V2_Member.myCountInfo";
    public static final String URL_SAVE_INFO = URL_PREFIX + "App.Home_Member.saveInfo";
    public static final String URL_ALBUM_UPDATE_PORTRAIT = URL_PREFIX + "App.Home_Member.updatePortrait";
    public static final String URL_ALBUM_UPDATE_COVER = URL_PREFIX + "App.Home_V2_Album.setPhotoToBGCover";
    public static final String URL_ALBUM_GET_MEMBER_ALBUM = URL_PREFIX + "App.Home_Album.getMemberAlbum";
    public static final String URL_ALBUM_BY_ALBUM_ID_GET_LIST = URL_PREFIX + "App.Home_Album.byAlbumIdGetList";
    public static final String URL_ALBUM_UPLOAD_PHOTO = URL_PREFIX + "App.Home_Album.uploadsPhoto";
    public static final String URL_ALBUM_DELETE_PHOTO = URL_PREFIX + "App.Home_Album.deletePhoto";
    public static final String URL_ALBUM_SET_PHOTO_TO_COVER = URL_PREFIX + "App.Home_V2_Album.setPhotoToCover";
    public static final String URL_ALBUM_SET_PHOTO_PORTRAIT = URL_PREFIX + "App.Home_Album.setPhotoPortrait";
    public static final String URL_VIP_GET_ALL = URL_PREFIX + "App.Home_Vip.getAll";
    public static final String URL_VIP_GET_RECHARGE_TYPE_ALL = URL_PREFIX + "App.Home_Vip.GetRechargeTypeAll";
    public static final String URL_VIP_PAY_LOG_RECORD = URL_PREFIX + "App.Home_Vip.payLogRecord";
    public static final String URL_VIP_RECHARGE_RECORD = URL_PREFIX + "App.Home_Vip.rechargeRecord";
    public static final String URL_VIP_RECHARGE = URL_PREFIX + "Home_Vip.recharge";
    public static final String URL_VIP_SEARCH_MEMBER_VIP = URL_PREFIX + "Home_Vip.searchMemberVip";
    public static final String URL_PRIVACY_DATA_STATE = URL_PREFIX + "App.Home_V2_Member.privacySettings";
    public static final String URL_PRIVACY_DATA_LAYOUT = URL_PREFIX + "Home_Member.cancel";
    public static final String URL_PHONE_IS_SHOW = URL_PREFIX + "App.Home_Member.SetPhoneIsShow";
    public static final String URL_DYNAMIC_IS_SHOW = URL_PREFIX + "App.Home_V2_Member.setDynamicsIsShowFollow";
    public static final String URL_CIRCLECOMMENT_COMMENTLIST_DETAILS = URL_PREFIX + "App.Home_V2_CircleComment.commentList";
    public static final String URL_MUSLIM_EDIT_REMARKS = URL_PREFIX + "App.Home_V2_Member.editMemberRemark";
    public static final String URL_HOME_RECOMMEND = URL_PREFIX + "App.Home_Member.getHomeRecomMember";
    //交友 朋友圈
    public static final String URL_MUSLIM_FRIEND_MOMENT = URL_PREFIX + "App.Home_Circle.allCircle";
    public static final String URL_MUSLIM_FRIEND_MY_PUBLISH_CIRCLE_LIST = URL_PREFIX + "App.Home_Circle.myPublishCircle";
    public static final String URL_MUSLIM_FRIEND_MOMENT_PUBLISH = URL_PREFIX + "App.Home_Circle.publish";
    public static final String URL_MUSLIM_FRIEND_MOMENT_PUBLISH_SHARE = URL_PREFIX + "App.Home_Circle.publishShare";
    public static final String URL_MUSLIM_FRIEND_MOMENT_COLLECT = URL_PREFIX + "App.Home_Circle.collect";
    public static final String URL_MUSLIM_FRIEND_MOMENT_DETAILS = URL_PREFIX + "App.Home_Circle.details";
    public static final String URL_MUSLIM_FRIEND_MOMENT_PRAISE = URL_PREFIX + "App.Home_Circle.praise";
    public static final String URL_MUSLIM_FRIEND_MOMENT_DELETE = URL_PREFIX + "App.Home_Circle.delete";
    public static final String URL_MUSLIM_FRIEND_MOMENT_PRAISE_LIST = URL_PREFIX + "App.Home_Circle.praiseMemberList";
    public static final String URL_MUSLIM_FRIEND_MOMENT_CMMT_LIST = URL_PREFIX + "App.Home_CircleComment.commentList";
    public static final String URL_MUSLIM_FRIEND_MOMENT_CMMT_TWO = URL_PREFIX+"App.Home_V2_CircleComment.twoLevelComment";
    public static final String URL_MUSLIM_FRIEND_MOMENT_CMMT_ONE = URL_PREFIX+"App.Home_V2_CircleComment.comment";
    public static final String URL_MUSLIM_FRIEND_MOMENT_SECRET = URL_PREFIX + "App.Home_Circle.secret";
    public static final String URL_MUSLIM_FRIEND_MOMENT_MY_COLLECT = URL_PREFIX + "App.Home_Circle.myCollectCircle";
    public static final String URL_MUSLIM_FRIEND_MOMENT_DELETE_SELT_CMMT = URL_PREFIX + "App.Home_CircleComment.deleteSelf";
    public static final String URL_MUSLIM_FRIEND_MOMENT_CMMT = URL_PREFIX + "App.Home_CircleComment.comment";
    public static final String URL_LEAVE_MESSAGE_OTHER_BOARD_LIST = URL_PREFIX + "App.Home_MsgBord.initBord";
    public static final String URL_SEND_MESSAGE = URL_PREFIX + "App.Home_MsgBord.save";
    public static final String URL_LEAVE_MESSAGE_MY_TALK_LIST = URL_PREFIX + "App.Home_MsgBord.talkList";
    public static final String URL_LEAVE_MESSAGE_MY_TALK_BOARD_LIST = URL_PREFIX + "App.Home_MsgBord.talkBordList";
    public static final String URL_DELETE_MESSAGE_MY_TALK_BOARD_LIST = URL_PREFIX + "App.Home_V2_Talk.delTalk";
    public static final String URL_OTHERS_GOODS_LIST_BY_TYPE_ID = URL_PREFIX + "App.Home_V2_Member.getMemberBasicInfo";
    public static final String URL_GOODS_LIST_BY_TYPE_ID = URL_PREFIX + "App.Home_Goods.lists";
    public static final String URL_COLLECTION_GOODS = URL_PREFIX + "App.Home_Goods.collect";
    public static final String URL_COLLECTION_GOODS_LIST = URL_PREFIX + "App.Home_Goods.myCollect";
    public static final String URL_GOODS_TYPE = URL_PREFIX + "App.Home_GoodsType.lists";
    public static final String URL_GOODS_LIST_OTHER = URL_PREFIX + "App.Home_Goods.browseList";
    public static final String URL_GOODS_BROWSE= URL_PREFIX + "App.Home_Goods.browse";
    public static final String URL_MY_FOOTPRINT_LIST = URL_PREFIX + "App.Home_Visit.myVisitTrack";
    public static final String URL_MY_VISITOR_LIST = URL_PREFIX + "App.Home_Visit.myVisit";
    public static final String URL_OTHER_VISITOR_LIST = URL_PREFIX + "App.Home_Visit.otherVisit";
    public static final String URL_MY_ATTENTION_LIST = URL_PREFIX + "App.Home_MemberFriends.lists";
    public static final String URL_MEMBER_RELATIONSHIP = URL_PREFIX + "App.Home_Member.relationship";
    public static final String URL_MEMBER_REPORT = URL_PREFIX + "App.Home_Member.report";
    public static final String URL_MEMBER_FRIENDS_ATTENTION = URL_PREFIX + "App.Home_MemberFriends.attention";
    public static final String URL_EDIT_ONE_FIELD = URL_PREFIX + "App.Home_Member.editOneField";
    public static final String URL_MESSSGE_ISREAD_ATTENTION = URL_PREFIX + "App.Home_Message.setRead";
    public static final String URL_READ = URL_PREFIX + "App.Home_Message.setRead";
    public static final String URL_MUSLIM_MY_LIST = URL_PREFIX + "App.Home_V2_MemberDynamics.myLists";
    public static final String URL_FRIENDS_DYNAMIC = URL_PREFIX + "App.Home_V2_MemberDynamics.allLists";
    public static final String URL_MUSLIM_DYNAMIC_DELETE = URL_PREFIX + "App.Home_V2_MemberDynamics.delete";


    public static final String URL_MUSLIM_MSG_LIST = URL_PREFIX + "App.Home_V2_Message.msgList";
    public static final String URL_MUSLIM_TYPE_LIST = URL_PREFIX + "App.Home_V2_Message.typeList";
    public static final String URL_CIRCLE_REPORT = URL_PREFIX + "App.Home_Circle.circleReport";
    public static final String URL_MEMBER_BLACK_ADD = URL_PREFIX + "App.Home_MemberBlacklist.add";
    public static final String URL_MEMBER_BLACK_DEL = URL_PREFIX + "App.Home_MemberBlacklist.del";
    public static final String URL_MEMBER_BLACK_LIST = URL_PREFIX + "App.Home_MemberBlacklist.myBlacklist";
    public static final String URL_FEEDBACK = URL_PREFIX + "App.Home_Feedback.add";
    public static final String URL_MEMBER_FRIENDS_FANSLIST = URL_PREFIX + "App.Home_V2_MemberFriends.fansList";
    public static final String URL_MEMBER_FRIENDS_LIST = URL_PREFIX + "App.Home_V2_MemberFriends.lists";
    public static final String URL_OTHERS_MEMBER_DYNAMICS = URL_PREFIX + "App.Home_V2_MemberDynamics.lists";
    public static final String URL_V3_UPDATECOORDINATE = URL_PREFIX + "Home_V3_Member.updateCoordinate";
    public static final String URL_COMMON_GETUNREADNUMBER = URL_PREFIX + "App.Home_V2_Common.getUnReadNumber";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Fallback location text made of two comma-separated parts.
     */
    public static final String DEFAULT_LOCATION = "000,000";
    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * MIN_AGE pairs with MAX_AGE further down to give a span of 16 to 65; keep MIN_AGE below
     * MAX_AGE when changing either one.
     */
    public static final int MIN_AGE = 16;
    public static final int MAX_NICKNAME_LENGTH = 10;
    public static final int MAX_INTRO_LENGTH = 256;
    public static final int MAX_AGE = 65;


    /**
     * User-facing labels in Chinese: TOP_UP reads as "go recharge", and the next three are the
     * names of three shopping platforms.
     */
    public static final String TOP_UP = "去充值";
    public static final String TAO_BAO = "淘宝";
    public static final String TIAN_MAO = "天猫";
    public static final String JING_DONG = "京东";

    /**
     * Same text that opens SHARE_TITLE; the two are separate literals, so editing one does not
     * change the other.
     */
    public  static  final  String MU_YOU_WANG ="穆友网";


    public static final String BannerPosID = "YOUR_BANNER_POS_ID";

    //开屏
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    //信息流广告
    public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";
    public static final String APPID = "YOUR_AD_APP_ID";
    /**
     * Holds the same text as NativeExpressPosID, so both names give the same value today, but they
     * are separate literals and changing one leaves the other untouched.
     */
    public static final String POS_ID = "YOUR_NATIVE_EXPRESS_POS_ID";

    public static final String NativeExpressPosID56 = "YOUR_NATIVE_EXPRESS_POS_ID_56";

    /**
     * A key name, not a duration: the value is the text "maxVideoDuration", so it can only name or
     * look up a limit and cannot serve as the limit itself.
     */
    public static final String MAX_VIDEO_DURATION = "maxVideoDuration";


    /**
     * Integer codes for the three VIP plan lengths, numbered 1 to 3 from shortest to longest; they
     * are plain ints, so nothing stops any other int being passed where one of them is expected.
     */
    public static final int VIP_TYPE_MONTH = 1;
    public static final int VIP_TYPE_QUARTER = 2;
    public static final int VIP_TYPE_YEAR = 3;

    //分享相关
    public static final String SHARE_TITLE = "穆友网，致力于少数人周边。";
    public static final String SHARE_TEXT = "穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。";

    /**
     * Private, so the class only holds static fields and cannot be instantiated from outside.
     */
    private Constants() {
    }
}
