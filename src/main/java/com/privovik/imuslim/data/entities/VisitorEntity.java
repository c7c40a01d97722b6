/*
 * Describes one visitor record: visitor id, name, age, sex, home city, last visit time, a visit
 * count and a portrait. getPortraitSmall turns the optional portrait into a path string and gives
 * an empty string when there is no portrait.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

@SuppressWarnings("unused")
public class VisitorEntity implements Serializable {

    private int age;
    /**
     * Kept as a String, so any ordering or formatting of visit times is left to callers.
     */
    private String last_visit_time;
    private String live_city;
    private PhotoEntity portrait;
    private int sex;
    private String username;
    private String visit_member_id;
    /**
     * A plain int with no checks; whatever value is set is returned unchanged.
     */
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

    public String getVisit_member_id() {
        return visit_member_id;
    }

    public void setVisit_member_id(String visit_member_id) {
        this.visit_member_id = visit_member_id;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    /**
     * A missing portrait gives an empty string instead of null. A portrait whose small path is
     * null still returns null, so only the missing-portrait case is covered.
     */
    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }
}
