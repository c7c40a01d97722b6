/*
 * Carries one member card's id, name, sex, age, the national, live_city and self_introduce texts,
 * and a portrait, with getters and setters that return and store values unchanged.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A member card on the home lists.
 */
public class HomeRecommendEntity implements Serializable {
    private String member_id;
    private String username;
    /**
     * sex and age are ints and default to 0, so 0 is also how a missing value looks to callers.
     */
    private int sex;
    private int age;
    private String national;
    private String live_city;
    private String self_introduce;
    /**
     * portrait may be null, and unlike PraiseEntity this class has no getPortraitSmall helper, so
     * callers must null-check it before reading a path.
     */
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

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public String getSelf_introduce() {
        return self_introduce;
    }

    public void setSelf_introduce(String self_introduce) {
        this.self_introduce = self_introduce;
    }

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }
}
