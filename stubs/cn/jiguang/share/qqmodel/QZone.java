// Stand-in for JShare (cn.jiguang.share): name of the QZone share target.
package cn.jiguang.share.qqmodel;

public class QZone {

    public static final String Name = "QZone";

    private QZone() {
    }
}
