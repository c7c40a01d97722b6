/*
 * Groups a member's five contact channels as strings, copied as received, with no validation or
 * formatting.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A member's contact details, part of DetailsEntity.
 */
public class ContactEntity implements Serializable {
    private String wechat;
    private String weibo;
    private String qq;
    private String email;
    /**
     * phone is kept as a string, so leading zeros and a "+" prefix survive unchanged.
     */
    private String phone;

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
