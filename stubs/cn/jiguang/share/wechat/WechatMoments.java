// Stand-in for JShare (cn.jiguang.share): name of the WechatMoments share target.
package cn.jiguang.share.wechat;

public class WechatMoments {

    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
