/*
 * Carries one praising member's id, name, sex, age, city and portrait with plain getters and
 * setters, plus a portrait-path helper that tolerates a null portrait.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A member who praised a moment.
 */
public class PraiseEntity implements Serializable {
    private String member_id;
    private String username;
    /**
     * sex and age are ints and read 0 when unset.
     */
    private int sex;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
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

    public String getPortraitSmall() {
        // Returns "" when portrait is null, so list binding can pass the result straight to an
        // image loader; a PhotoEntity with a null small path still yields null.
        return portrait == null ? "" : portrait.getSmallPath();
    }
}
