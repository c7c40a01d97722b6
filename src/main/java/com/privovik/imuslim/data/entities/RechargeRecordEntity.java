/*
 * Plain holder for one recharge record: four strings for the recharge type, time, description and
 * pay type, each with a getter and setter and no other logic.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A past VIP recharge.
 */
public class RechargeRecordEntity implements Serializable {
    private String recharge_type;
    /**
     * Kept as text as received; nothing in this class parses or formats it.
     */
    private String recharge_time;
    private String content;
    private String pay_type;

    public String getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    public String getRecharge_time() {
        return recharge_time;
    }

    public void setRecharge_time(String recharge_time) {
        this.recharge_time = recharge_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
