// Stand-in for JShare (cn.jiguang.share): name of the Wechat share target.
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";

    private Wechat() {
    }
}
