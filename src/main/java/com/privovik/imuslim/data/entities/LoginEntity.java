/*
 * Serializable record of the signed-in account: a token and alias, profile text, a PhotoEntity
 * portrait, ints for sex, visibility and status codes, and a VIP expiry held as a long. Most
 * accessors pass values straight through. getUsername and getSelf_introduce turn null or empty
 * into an empty string, and a few helpers derive a sex label, the two portrait paths and whether
 * basic_status equals 1.
 */
package com.privovik.imuslim.data.entities;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    /**
     * Named values for VIP durations; nothing in this class compares them with type or any other
     * field.
     */
    public static final int VIP_TYPE_MONTH = 1;
    public static final int VIP_TYPE_QUARTER = 2;
    public static final int VIP_TYPE_YEAR = 3;

    /**
     * Fixes the stream version, so saved copies of this object still deserialize after fields are
     * added or removed, as long as this number stays the same.
     */
    private static final long serialVersionUID = -7267037439877597636L;

    private String alias;
    private String token;
    private int basic_status;
    /**
     * Stored as a raw long; this class does no unit conversion or comparison on it.
     */
    private long vip_expire_time;
    private String username;
    private PhotoEntity portrait;
    private String self_introduce;
    private int sex;
    private int contact_is_show;
    private int dynamic_is_show;
    private int type;
    private String member_id;
    private String share_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBasic_status() {
        return basic_status;
    }

    public void setBasic_status(int basic_status) {
        this.basic_status = basic_status;
    }

    public long getVip_expire_time() {
        return vip_expire_time;
    }

    public void setVip_expire_time(long vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public String getUsername() {
        // TextUtils.isEmpty treats both null and "" as empty, so callers never get null here even
        // though the setter accepts it.
        return TextUtils.isEmpty(username) ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }

    public String getSelf_introduce() {
        return TextUtils.isEmpty(self_introduce) ? "" : self_introduce;
    }

    public void setSelf_introduce(String self_introduce) {
        this.self_introduce = self_introduce;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getContact_is_show() {
        return contact_is_show;
    }

    public void setContact_is_show(int contact_is_show) {
        this.contact_is_show = contact_is_show;
    }

    public int getDynamic_is_show() {
        return dynamic_is_show;
    }

    public void setDynamic_is_show(int dynamic_is_show) {
        this.dynamic_is_show = dynamic_is_show;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * Maps 1 and 2 to the two Chinese sex labels, and maps every other value, including the unset
     * default 0, to the unknown label.
     */
    public String getSexStr() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "未知";
    }

    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }

    /**
     * Returns the full source path, unlike getPortraitSmall; both give an empty string when
     * portrait is null.
     */
    public String getPortraint() {
        return portrait == null ? "" : portrait.getSourcePath();
    }

    /**
     * Only exactly 1 counts as filled; the default 0 or any other code returns false.
     */
    public boolean isBasicFill() {
        return basic_status == 1;
    }

    /**
     * Reads fields directly, so a null username or self_introduce prints as null rather than the
     * empty string the getters return.
     */
    @NonNull
    @Override
    public String toString() {
        return "LoginEntity{" +
               "alias='" + alias + '\'' +
               ", token='" + token + '\'' +
               ", basic_status=" + basic_status +
               ", vip_expire_time=" + vip_expire_time +
               ", username='" + username + '\'' +
               ", portrait=" + portrait +
               ", self_introduce='" + self_introduce + '\'' +
               ", sex=" + sex +
               ", contact_is_show=" + contact_is_show +
               ", type=" + type +
               ", member_id='" + member_id + '\'' +
               '}';
    }
}
