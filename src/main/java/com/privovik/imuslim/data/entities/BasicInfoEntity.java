package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class BasicInfoEntity implements Serializable {
    private static final long serialVersionUID = -4876009705662358921L;
    private String app_type;
    private String basic_status;
    private int age;
    private int circle_num;
    private int is_collect;
    private String last_login_time;
    private String member_id;
    private String national;
    private PhotoEntity portrait;
    private String religious;
    private String self_introduce;
    private int sex;
    private int share_goods_num;
    private int type;
    private String username;
    private int visit_num;
    private String live_city;
    private String birthdate;
    private String active_date;

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getBasic_status() {
        return basic_status;
    }

    public void setBasic_status(String basic_status) {
        this.basic_status = basic_status;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getCircle_num() {
        return circle_num;
    }

    public void setCircle_num(int circle_num) {
        this.circle_num = circle_num;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }

    public String getReligious() {
        return religious;
    }

    public void setReligious(String religious) {
        this.religious = religious;
    }

    public String getSelf_introduce() {
        return self_introduce;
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

    public int getShare_goods_num() {
        return share_goods_num;
    }

    public void setShare_goods_num(int share_goods_num) {
        this.share_goods_num = share_goods_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getActive_date() {
        return active_date;
    }

    public void setActive_date(String active_date) {
        this.active_date = active_date;
    }

    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }

    public String getSexStr() {
        if (sex == 1)
            return "男";
        else if (sex == 2)
            return "女";
        else
            return "未知";
    }
}
