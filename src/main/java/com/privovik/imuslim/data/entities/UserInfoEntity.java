/*
 * Holds a member's profile: id, self introduction, sex, type, age, name and a portrait. The
 * portrait's type is CountInfoEntity's nested PortraitBean, not the PhotoEntity used by the other
 * entities here. toString lists every field and prints the portrait through its own toString.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UserInfoEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible field changes. A
     * non-null portrait must itself be Serializable, or writing this object fails.
     */
    private static final long serialVersionUID = 8599708264295376399L;
    private String member_id;
    private String self_introduce;
    private int sex;
    private CountInfoEntity.PortraitBean portrait;
    private int type;
    private int age;
    private String username;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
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

    public CountInfoEntity.PortraitBean getPortrait() {
        return portrait;
    }

    public void setPortrait(CountInfoEntity.PortraitBean portrait) {
        this.portrait = portrait;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * String fields appear in single quotes and null fields print as null. The portrait's text
     * comes from PortraitBean's own toString.
     */
    @Override
    public String toString() {
        return "UserInfoEntity{" +
                "member_id='" + member_id + '\'' +
                ", self_introduce='" + self_introduce + '\'' +
                ", sex=" + sex +
                ", portrait=" + portrait +
                ", type=" + type +
                ", age=" + age +
                ", username='" + username + '\'' +
                '}';
    }
}
