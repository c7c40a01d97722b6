/*
 * Serializable plain data holder for one member record with age, sex, city, username, member id, a
 * visit count, a visit time kept as text and an optional PhotoEntity portrait. Every field has a
 * plain getter and setter, and the only derived value is the small portrait path, which copes with
 * a missing portrait.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class FootprintEntity implements Serializable {
    private int age;
    private String last_visit_time;
    private String live_city;
    private String member_id;
    /**
     * May be null; getPortraitSmall checks for that before reading the small path.
     */
    private PhotoEntity portrait;
    private int sex;
    private String username;
    private int visit_num;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLast_visit_time() {
        return last_visit_time;
    }

    public void setLast_visit_time(String last_visit_time) {
        this.last_visit_time = last_visit_time;
    }

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    /**
     * Returns an empty string instead of failing when portrait is null; otherwise it passes
     * PhotoEntity's small path through, which may itself be null.
     */
    public String getPortraitSmall() {
        return this.portrait == null ? "" : this.portrait.getSmallPath();
    }
}
