/*
 * Keeps the signed-in member's session data (token, push alias, profile-completion flag, login and
 * user records, VIP expiry and version settings) under fixed string keys in the CacheManager
 * returned by KCache.getCache(). Login and user records are stored as Serializable objects. Each
 * update method reads the cached record, changes fields on the object it got back, and writes it
 * again with a save call, so nothing changes in the cache until that save runs. Login and user
 * info are kept as two separate records, and most profile updates write both. Numeric flags are
 * stored as strings and parsed back when read.
 */
package com.privovik.imuslim.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.UserInfoEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.zyyoona7.cachemanager.KCache;
import com.zyyoona7.cachemanager.cache.CacheManager;

/**
 * Description 应用缓存类，保存少量简单数据
 */
public class AppCache {

    /**
     * 基本信息状态
     */
    public static final String KEY_BASIC_STATUS = "KEY_BASIC_STATUS";
    /**
     * 登录信息
     */
    public static final String KEY_LOGIN_INFO = "KEY_LOGIN_INFO";
    /**
     * 会员 Token
     */
    public static final String KEY_TOKEN = "KEY_TOKEN";
    /**
     * 推送别名
     */
    public static final String KEY_PUSH_ALIAS = "KEY_PUSH_ALIAS";
    /**
     * 用户信息
     */
    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    /**
     * 会员过期时间(秒)
     */
    public static final String KEY_VIP_EXPIRE_TIME = "KEY_VIP_EXPIRE_TIME";
    /**
     * 版本信息
     */
    public static final String KEY_VERSION_INFO = "KEY_VERSION_INFO";
    /**
     * 是否已设置推送别名
     */
    public static final String KEY_IS_SET_ALIAS = "KEY_IS_SET_ALIAS";

    /**
     * Private so the class is only used through its static methods.
     */
    private AppCache() {
    }

    /**
     * Every read and write below goes through this accessor, so all keys share one CacheManager
     * instance.
     */
    public static CacheManager getCache() {
        return KCache.getCache();
    }

    // ============================ Common ============================
    public static void saveToken(String token) {
        getCache().putString(KEY_TOKEN, token);
    }

    public static String getToken() {
        return getCache().getString(KEY_TOKEN, "");
    }

    public static void removeToken() {
        getCache().remove(KEY_TOKEN);
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // A member counts as logged in only while a non-empty token is stored; getToken returns ""
        // when the key is missing, so that case gives false.
        return !TextUtils.isEmpty(getToken());
    }

    // ============================ PushAlias ============================
    public static void savePushAlias(String alias) {
        // Null or empty aliases are stored as "", which reads back the same as a missing key
        // through getPushAlias.
        getCache().putString(KEY_PUSH_ALIAS, TextUtils.isEmpty(alias) ? "" : alias);
    }

    public static String getPushAlias() {
        return getCache().getString(KEY_PUSH_ALIAS, "");
    }

    /**
     * 删除推送别名
     */
    public static void removePushAlias() {
        getCache().remove(KEY_PUSH_ALIAS);
    }

    // ============================ Basic Status ============================
    public static void saveBasicStatus(int status) {
        // Stored as a string, so isBasicStatus must parse it back into an int.
        getCache().putString(KEY_BASIC_STATUS, String.valueOf(status));
    }

    /**
     * 判断是否完善了个人信息
     */
    public static boolean isBasicStatus() {
        // Uses the no-default getString, so the empty check below covers both a missing key and ""
        // before parseInt runs.
        String status = getCache().getString(KEY_BASIC_STATUS);
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        // Only the value 1 counts as complete, so a status of 0 or 2 gives false.
        return Integer.parseInt(status) == 1;
    }

    // ============================ Login Info ============================
    public static void saveLoginInfo(LoginEntity loginInfo) {
        // A null login is ignored, and the previously cached login and expiry stay in place.
        if (loginInfo != null) {
            getCache().putSerializable(KEY_LOGIN_INFO, loginInfo);
            // Keeps the separate expiry entry in step with the login record, which isVip depends
            // on.
            saveVipExpTime(loginInfo.getVip_expire_time());
        }
    }

    public static void removeLoginInfo() {
        getCache().remove(KEY_LOGIN_INFO);
    }

    public static LoginEntity getLoginInfo() {
        return (LoginEntity) getCache().getSerializable(KEY_LOGIN_INFO);
    }

    public static String getCurrentMemberId() {
        // Returns "" rather than null when no login is cached. Note that the cache is read twice.
        return getLoginInfo() == null ? "" : getLoginInfo().getMember_id();
    }

    /**
     * 更新登陆后用户信息
     */
    public static void updateLoginInfo(UserInfoEntity userInfo) {
        if (userInfo == null) {
            return;
        }
        // Every update needs an existing login to change; without one nothing is written.
        LoginEntity loginInfo = getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        // 标记为已完善基本信息
        loginInfo.setBasic_status(1);

        // The portrait is only copied when present, so a null portrait keeps the avatar already
        // cached. String width and height are turned into the int fields of PhotoEntity.
        final CountInfoEntity.PortraitBean portrait = userInfo.getPortrait();
        if (portrait != null) {
            final PhotoEntity photo = new PhotoEntity();
            // isEmpty2Zero turns a null or "" dimension into "0", so for example a height of "" is
            // stored as 0 instead of reaching parseInt empty.
            photo.setHeight(Integer.parseInt(isEmpty2Zero(portrait.getHeight())));
            photo.setImage_id(portrait.getImage_id());
            photo.setWidth(Integer.parseInt(isEmpty2Zero(portrait.getWidth())));
            photo.setSmallPath(portrait.getSmallPath());
            photo.setSourcePath(portrait.getSourcePath());
            loginInfo.setPortrait(photo);
        }

        loginInfo.setSelf_introduce(userInfo.getSelf_introduce());
        loginInfo.setSex(userInfo.getSex());
        loginInfo.setType(userInfo.getType());
        loginInfo.setUsername(userInfo.getUsername());

        // The profile changes above are kept only because of this save, which also rewrites the
        // VIP expiry from the login's own value.
        saveLoginInfo(loginInfo);
    }

    /**
     * 更新会员状态（充值会员后的数据）
     */
    public static void updateLoginInfo(SearchRechargeEntity searchRecharge) {
        if (searchRecharge == null) {
            return;
        }
        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        // The expiry is set on the login object and also saved on its own. saveLoginInfo below
        // then writes the same value to that entry again.
        loginInfo.setVip_expire_time(searchRecharge.getVip_expire_time());
        saveVipExpTime(searchRecharge.getVip_expire_time());
        loginInfo.setType(searchRecharge.getType());
        saveLoginInfo(loginInfo);
    }

    /**
     * 更新登陆后的会员信息（VIP）
     */
    public static void updateLoginInfo(StateEntity state) {
        if (state == null) {
            return;
        }
        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo == null) {
            return;
        }

        // Membership type and expiry come from the state response, while the rest of the cached
        // login is kept as it was.
        loginInfo.setType(state.getType());
        loginInfo.setVip_expire_time(state.getVip_expire_time());
        // 保存会员过期时间（用于判断是否已过期）
        saveVipExpTime(state.getVip_expire_time());

        saveLoginInfo(loginInfo);
    }

    /**
     * 更新登陆后的头像信息
     */
    public static void updateLoginInfo(PhotoEntity portrait) {
        if (portrait == null) {
            return;
        }
        // The login and user records are updated independently, so the user info still gets the
        // new avatar when no login is cached, and the other way round.
        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setPortrait(portrait);
            saveLoginInfo(loginInfo);
        }

        final UserInfoEntity userInfo = getUserInfo();
        if (userInfo != null) {
            // UserInfoEntity keeps dimensions as strings, so the int width and height are
            // converted back, for example 640 becomes "640".
            final CountInfoEntity.PortraitBean bean = new CountInfoEntity.PortraitBean();
            bean.setHeight(String.valueOf(portrait.getHeight()));
            bean.setImage_id(portrait.getImage_id());
            bean.setWidth(String.valueOf(portrait.getWidth()));
            bean.setSmallPath(portrait.getSmallPath());
            bean.setSourcePath(portrait.getSourcePath());
            userInfo.setPortrait(bean);
            saveUserInfo(userInfo);
        }
    }

    /**
     * 同步个人资料编辑数据
     */
    public static void updateLoginInfo(CountInfoEntity info) {
        if (info == null) {
            return;
        }
        // Gender, introduction, name, share URL and portrait from the edited profile go into the
        // login record. The user record gets the same fields apart from the share URL.
        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo != null) {
            // The gender string is parsed the same way as the dimensions, so an empty gender is
            // stored as 0.
            loginInfo.setSex(Integer.parseInt(isEmpty2Zero(info.getSex())));
            loginInfo.setSelf_introduce(info.getSelf_introduce());
            loginInfo.setUsername(info.getUsername());

            final CountInfoEntity.PortraitBean portrait = info.getPortrait();
            final PhotoEntity photo = new PhotoEntity();
            photo.setHeight(Integer.parseInt(isEmpty2Zero(portrait.getHeight())));
            photo.setImage_id(portrait.getImage_id());
            photo.setWidth(Integer.parseInt(isEmpty2Zero(portrait.getWidth())));
            photo.setSmallPath(portrait.getSmallPath());
            photo.setSourcePath(portrait.getSourcePath());
            loginInfo.setShare_url(info.getShare_url());
            loginInfo.setPortrait(photo);

            saveLoginInfo(loginInfo);
        }

        final UserInfoEntity userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setSex(Integer.parseInt(isEmpty2Zero(info.getSex())));
            userInfo.setSelf_introduce(info.getSelf_introduce());
            userInfo.setUsername(info.getUsername());
            // The user record takes the portrait bean as given, while the login record gets a
            // PhotoEntity converted from it.
            userInfo.setPortrait(info.getPortrait());
            saveUserInfo(userInfo);
        }
    }

    /**
     * 更新用户昵称
     */
    public static void updateUsername(String username) {
        // An empty or null name is ignored, so this method never clears the stored name.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setUsername(username);
            saveLoginInfo(loginInfo);
        }
        final UserInfoEntity userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setUsername(username);
            saveUserInfo(userInfo);
        }
    }

    /**
     * 更新年龄
     */
    public static void updateAge(int age) {
        // Age is kept only in the user record, and negative ages are ignored, while 0 is accepted.
        if (age < 0) {
            return;
        }

        final UserInfoEntity userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setAge(age);
            saveUserInfo(userInfo);
        }
    }

    /**
     * 更新自我介绍
     */
    public static void updateSelfIntro(String selfIntro) {
        if (TextUtils.isEmpty(selfIntro)) {
            return;
        }
        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setSelf_introduce(selfIntro);
            saveLoginInfo(loginInfo);
        }
        final UserInfoEntity userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setSelf_introduce(selfIntro);
            saveUserInfo(userInfo);
        }
    }

    /**
     * 更新性别
     */
    public static void updateSex(int sex) {
        // Negative values are ignored, and 0 or more is written to both records.
        if (sex < 0) {
            return;
        }

        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setSex(sex);
            saveLoginInfo(loginInfo);
        }

        final UserInfoEntity userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setSex(sex);
            saveUserInfo(userInfo);
        }
    }

    public static void updateContactIsShow(int isShow) {
        // Only 0 or 1 is accepted; any other value leaves the flag unchanged.
        if (isShow < 0 || isShow > 1) {
            return;
        }
        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setContact_is_show(isShow);
            saveLoginInfo(loginInfo);
        }
    }

    public static void updateDynamicIsShow(int isShow) {
        if (isShow < 0 || isShow > 1) {
            return;
        }
        final LoginEntity loginInfo = getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setDynamic_is_show(isShow);
            saveLoginInfo(loginInfo);
        }
    }

    public static int getContactIsShow() {
        // Falls back to 1 when no login is cached. The same default is used for the dynamic flag
        // below.
        return getLoginInfo() == null ? 1 : getLoginInfo().getContact_is_show();
    }

    public static int getDynamicIsShow() {
        return getLoginInfo() == null ? 1 : getLoginInfo().getDynamic_is_show();
    }

    /**
     * 获取会员类型
     */
    public static int getVipType() {
        // Falls back to 0 when no login is cached, and isVip treats 0 as not a member.
        return getLoginInfo() != null ? getLoginInfo().getType() : 0;
    }

    /**
     * 清空用户信息
     */
    public static void clearLoginInfo() {
        // Basic status is written as 0 instead of being removed, so isBasicStatus returns false
        // afterwards. Version info and the alias-set flag are left in place.
        removeLoginInfo();
        saveBasicStatus(0);
        removePushAlias();
        removeToken();
        removeUserInfo();
        removeVipExpTime();
    }

    // ============================ User Info ============================
    public static void saveUserInfo(UserInfoEntity userInfo) {
        getCache().putSerializable(KEY_USER_INFO, userInfo);
    }

    public static void removeUserInfo() {
        getCache().remove(KEY_USER_INFO);
    }

    public static UserInfoEntity getUserInfo() {
        return (UserInfoEntity) getCache().getSerializable(KEY_USER_INFO);
    }

    // ============================ Vip Valid Time ============================
    public static void saveVipExpTime(long expirationTime) {
        // The seconds timestamp is stored as a string. The third argument is the milliseconds left
        // until that time: with an expiry of 2,000 s and a clock at 1,500,000 ms it is 2,000,000 −
        // 1,500,000 = 500,000.
        getCache().putString(KEY_VIP_EXPIRE_TIME, String.valueOf(expirationTime), expirationTime * 1000 - System.currentTimeMillis());
    }

    public static long getVipExpTime() {
        // A missing, empty or unparseable value all give 0.
        String expirationTime = getCache().getString(KEY_VIP_EXPIRE_TIME, "");
        long exp = 0L;
        if (!TextUtils.isEmpty(expirationTime)) {
            try {
                exp = Long.parseLong(expirationTime);
            } catch (NumberFormatException ignore) {
            }
        }
        return exp;
    }

    public static void removeVipExpTime() {
        getCache().remove(KEY_VIP_EXPIRE_TIME);
    }

    /**
     * 是否是会员身份（会员类型为 1、2、3 且未过期）
     */
    public static boolean isVip() {
        // Types 1, 2 and 3 count as membership only when an expiry value is also cached. For
        // example, type 2 with no stored expiry gives false.
        int type = getVipType();
        return (type == 1 ||
                type == 2 ||
                type == 3) && getVipExpTime() > 0;
    }

    // ============================ Version Info ============================
    public static void saveVersionInfo(VersionEntity version) {
        getCache().putSerializable(KEY_VERSION_INFO, version);
    }

    public static VersionEntity getVersionInfo() {
        return (VersionEntity) getCache().getSerializable(KEY_VERSION_INFO);
    }

    public static void removeVersionInfo() {
        getCache().remove(KEY_VERSION_INFO);
    }

    /**
     * 是否已开启会员功能
     */
    public static boolean isVipStarted() {
        final VersionEntity versionInfo = getVersionInfo();
        // False when no version info is cached. The advertising check below follows the same rule.
        return versionInfo != null && versionInfo.isVipStart();
    }

    /**
     * 是否请求广告
     */
    public static boolean isRequestadv() {
        final VersionEntity versionInfo = getVersionInfo();
        return versionInfo != null && versionInfo.isRequestadv();
    }

    // ============================ Set Alias Status ============================
    public static void setAliasState() {
        // Stored as the string "1", which isSetAlias compares against. A missing key reads as "0".
        getCache().putString(KEY_IS_SET_ALIAS, String.valueOf(1));
    }

    public static boolean isSetAlias() {
        final String isSetAlias = getCache().getString(KEY_IS_SET_ALIAS, "0");
        return isSetAlias.equals("1");
    }

    public static void removeSetAliasState() {
        getCache().remove(KEY_IS_SET_ALIAS);
    }

    public static String isEmpty2Zero(CharSequence value) {
        // Gives "0" for null or empty input and the text unchanged otherwise. Callers pass the
        // result to Integer.parseInt.
        return StringUtils.isEmpty(value) ? "0" : value.toString();
    }
}
