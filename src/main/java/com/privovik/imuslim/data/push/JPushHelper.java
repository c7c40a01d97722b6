package com.privovik.imuslim.data.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.privovik.imuslim.data.AppCache;

/**
 * Wrapper over JPush: the member's alias, whose state is kept in AppCache, and the push type of an
 * opened notification.
 */
public class JPushHelper {

    /**
     * Key of the push type in the custom fields of a notification.
     */
    public static final String KEY_PUSH_TYPE = "type";
    // 系统通知
    public static final String PUSH_TYPE_SYS_NOTICE = "sys_notice";
    // 用户留言
    public static final String PUSH_TYPE_USER_MSG = "user_msg";
    // 用户访问
    public static final String PUSH_TYPE_USER_VIEW = "user_view";

    private static final JPushHelper INSTANCE = new JPushHelper();

    private Context mContext;

    private JPushHelper() {
    }

    public static JPushHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context for the alias calls.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Binds this device to the member's alias. The state is saved only once JPush confirms it, so
     * an unconfirmed alias is set again on the next start of MainActivity.
     */
    public void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        JPushInterface.setAlias(mContext, alias, (code, result, tags) -> {
            if (code == 0) {
                AppCache.setAliasState();
            } else {
                LogUtils.e("JPush setAlias failed, code=" + code);
            }
        });
    }

    /**
     * Unbinds the alias. The state is cleared at once, so the next login sets the new member's
     * alias whatever JPush answers.
     */
    public void deleteAlias() {
        AppCache.removeSetAliasState();
        JPushInterface.setAlias(mContext, "", (code, result, tags) -> {
            if (code != 0) {
                LogUtils.e("JPush deleteAlias failed, code=" + code);
            }
        });
    }

    /**
     * Push type of the notification that opened the app: "sys_notice", "user_msg" or "user_view"
     * from the custom fields, or empty when the extras carry none of them.
     */
    public String parseNotificationExtra(Bundle extras) {
        final String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra)) {
            return "";
        }
        try {
            final JSONObject json = JSON.parseObject(extra);
            final String type = json == null ? null : json.getString(KEY_PUSH_TYPE);
            if (PUSH_TYPE_SYS_NOTICE.equals(type)
                    || PUSH_TYPE_USER_MSG.equals(type)
                    || PUSH_TYPE_USER_VIEW.equals(type)) {
                return type;
            }
        } catch (JSONException e) {
            LogUtils.e("JPush extra is not JSON: " + extra);
        }
        return "";
    }
}
