package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class AttentionEntity implements Serializable {
    private int age;
    private String attention_time;
    private String id;
    private String live_city;
    private String member_id;
    private String national;
    private PhotoEntity portrait;
    private String religious;
    private String self_introduce;
    private int sex;
    private String username;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAttention_time() {
        return attention_time;
    }

    public void setAttention_time(String attention_time) {
        this.attention_time = attention_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }
}
