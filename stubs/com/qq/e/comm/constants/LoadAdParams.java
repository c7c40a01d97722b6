// Stand-in for Tencent GDT ads (com.qq.e): login parameters of an ad request, kept but sent nowhere.
package com.qq.e.comm.constants;

public class LoadAdParams {

    private String loginAppId;
    private String loginOpenid;
    private String uin;

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}
