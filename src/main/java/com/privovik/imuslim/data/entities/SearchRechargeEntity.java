/*
 * Holds the result of a recharge query: type codes, an alert text, an expiry time as a long, and a
 * payment status string that the two helpers compare against fixed words.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

@SuppressWarnings("unused")
public class SearchRechargeEntity implements Serializable {

    private int type;
    private int recharge_type;
    private String alert;
    private long vip_expire_time;
    private String pay_status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(int recharge_type) {
        this.recharge_type = recharge_type;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public long getVip_expire_time() {
        return vip_expire_time;
    }

    public void setVip_expire_time(long vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * The literal is placed first, so a null pay_status gives false instead of throwing; the match
     * is exact and case sensitive.
     */
    public boolean isPaySuccess() {
        return "success".equals(pay_status);
    }

    /**
     * A status that is neither "success" nor "fail", including null, makes both helpers return
     * false, so callers must handle that third case themselves.
     */
    public boolean isPayFail() {
        return "fail".equals(pay_status);
    }
}
