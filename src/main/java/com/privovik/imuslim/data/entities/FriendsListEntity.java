/*
 * Carries one friend's id, name, remark, sex, age, city and portrait with plain getters and
 * setters that store values unchanged.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A friend row. Unlike the other member rows, sex is a string ("1" male).
 */
public class FriendsListEntity implements Serializable {
    private String member_id;
    private String username;
    /**
     * remark is kept apart from username, and setting one never changes the other; the fan and
     * praise rows have no such field.
     */
    private String remark;
    /**
     * Because sex is a String, comparisons must use equals on text rather than ==, and calling
     * equals on the literal keeps the check null-safe when sex is unset.
     */
    private String sex;
    private int age;
    private String live_city;
    private PhotoEntity portrait;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }
}
