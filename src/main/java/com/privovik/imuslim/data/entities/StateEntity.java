/*
 * Holds an account state: an activation date string, a type code, a long expiry time, a basic
 * status code and an enable flag. One helper turns the enable flag into a boolean.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

@SuppressWarnings("unused")
public class StateEntity implements Serializable {

    private String active_date;
    private int type;
    private long vip_expire_time;
    private int basic_status;
    private int user_enable;//0 账号停用，1账号启用

    public String getActive_date() {
        return active_date;
    }

    public void setActive_date(String active_date) {
        this.active_date = active_date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVip_expire_time() {
        return vip_expire_time;
    }

    public void setVip_expire_time(long vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public int getBasic_status() {
        return basic_status;
    }

    public void setBasic_status(int basic_status) {
        this.basic_status = basic_status;
    }

    public int getUser_enable() {
        return user_enable;
    }

    public void setUser_enable(int user_enable) {
        this.user_enable = user_enable;
    }

    /**
     * Only 1 counts as enabled; the default 0 and any unexpected value read as disabled. An object
     * whose user_enable was never set therefore reports a disabled account.
     */
    public boolean isUserEnable() {
        return user_enable == 1;
    }
}
