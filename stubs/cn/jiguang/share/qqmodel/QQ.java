// Stand-in for JShare (cn.jiguang.share): name of the QQ share target.
package cn.jiguang.share.qqmodel;

public class QQ {

    public static final String Name = "QQ";

    private QQ() {
    }
}
