// Stand-in for JShare (cn.jiguang.share): name of the SinaWeibo share target.
package cn.jiguang.share.weibo;

public class SinaWeibo {

    public static final String Name = "SinaWeibo";

    private SinaWeibo() {
    }
}
