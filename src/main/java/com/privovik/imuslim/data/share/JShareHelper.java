/*
 * Wraps the JShare SDK for social sharing. The constants name the target platforms, and
 * isClientValid and share pass straight through to JShareInterface. The builder methods fill
 * ShareParams for a web-link share, and the two name lookups turn a target into a label for
 * messages. Callers check the client first, then build params and call share with a listener, as
 * NormalBrowseActivity does.
 */
package com.privovik.imuslim.data.share;

import android.graphics.Bitmap;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

public class JShareHelper {

    // 微信好友
    public static final String SHARE_WECHAT = Wechat.Name;
    // 微信朋友圈
    public static final String SHARE_WECHAT_CIRCLE = WechatMoments.Name;
    // 新浪微博
    public static final String SHARE_WEIBO = SinaWeibo.Name;
    // QQ好友
    public static final String SHARE_QQ = QQ.Name;
    // QQ空间
    public static final String SHARE_QZONE = QZone.Name;


    /**
     * Private, so the class is used only through its static members.
     */
    private JShareHelper() {
    }

    /**
     * Lets a caller find out before sharing whether the target's client app can be used, so it can
     * show a message instead.
     */
    public static boolean isClientValid(String target) {
        return JShareInterface.isClientValid(target);
    }

    public static void share(String target, ShareParams params, PlatActionListener listener) {
        JShareInterface.share(target, params, listener);
    }

    /**
     * Builds a web-link share with title, body text, page URL and a remote image URL; every
     * builder here sets the same type value 3.
     */
    public static ShareParams getWebSharaParams(String title, String content, String webUrl, String imgUrl) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        // 网页分享类型
        sp.setShareType(3);
        sp.setUrl(webUrl);
        sp.setImageUrl(imgUrl);
        return sp;
    }

    /**
     * Same as the four-argument web builder, but the thumbnail is an in-memory Bitmap instead of
     * an image URL.
     */
    public static ShareParams getWebWeixinSharaParams(String title, String content, String webUrl, Bitmap bitmap) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setShareType(3);
        sp.setUrl(webUrl);
        sp.setImageData(bitmap);
        return sp;
    }

    /**
     * Overload without body text: the params carry only the title, the link and the image URL.
     */
    public static ShareParams getWebSharaParams(String title, String webUrl, String imgUrl) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(3);
        sp.setUrl(webUrl);
        sp.setImageUrl(imgUrl);
        return sp;
    }

    /**
     * Compares the target against the constants in turn; any other value, including SHARE_WEIBO,
     * falls through to the label "未知".
     */
    public static String getShareName(String shareTarget) {
        if (SHARE_QQ.equals(shareTarget)) {
            return "QQ";
        } else if (SHARE_QZONE.equals(shareTarget)) {
            return "QQ空间";
        } else if (SHARE_WECHAT.equals(shareTarget)) {
            return "微信";
        } else if (SHARE_WECHAT_CIRCLE.equals(shareTarget)) {
            return "微信朋友圈";
        }
        return "未知";
    }

    /**
     * Names the client app rather than the platform: both WeChat targets give "微信", so a
     * missing-client message reads the same for either one, and QZone gives "QQ或QQ空间".
     */
    public static String getClientName(String shareTarget) {
        if (SHARE_QQ.equals(shareTarget)) {
            return "QQ";
        } else if (SHARE_QZONE.equals(shareTarget)) {
            return "QQ或QQ空间";
        } else if (SHARE_WECHAT.equals(shareTarget)) {
            return "微信";
        } else if (SHARE_WECHAT_CIRCLE.equals(shareTarget)) {
            return "微信";
        }
        return "未知";
    }
}
