/*
 * Holds one blacklist entry in the shape the server sends it, with snake_case fields named after
 * the JSON keys. Most accessors only copy values; two getters at the end derive what the list
 * screen reads.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A member on the blacklist, with the time the member was blocked.
 */
public class BlackEntity implements Serializable {
    /**
     * member_id has a setter but no snake_case getter; getMemberId below is its only reader.
     */
    private String member_id;
    private String username;
    private int sex;
    private int age;
    private String live_city;
    private PhotoEntity portrait;
    /**
     * black_time is kept as the server's text and is not parsed here.
     */
    private String black_time;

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

    public String getBlack_time() {
        return black_time;
    }

    public void setBlack_time(String black_time) {
        this.black_time = black_time;
    }

    /**
     * The camelCase name is the one the blacklist screen reads.
     */
    public String getMemberId() {
        return member_id;
    }

    /**
     * When no portrait came, this returns an empty string rather than null; otherwise it returns
     * the portrait's small path unchanged.
     */
    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }
}
