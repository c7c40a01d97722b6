/*
 * Carries a member's id, sex and name together with three integer flags. The boolean helpers at
 * the end each read one flag as true only when it equals exactly 1.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class RelationshipEntity implements Serializable{

    private int is_black_self;
    private int is_black_side;
    private int is_collect;
    private String member_id;
    private int sex;
    private String username;

    public int getIs_black_self() {
        return is_black_self;
    }

    public void setIs_black_self(int is_black_self) {
        this.is_black_self = is_black_self;
    }

    public int getIs_black_side() {
        return is_black_side;
    }

    public void setIs_black_side(int is_black_side) {
        this.is_black_side = is_black_side;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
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

    /**
     * True only when is_collect is exactly 1; 0, 2 or any other value reads as false.
     */
    public boolean isAttention() {
        return is_collect == 1;
    }

    /**
     * Reads is_black_self, not is_black_side; 1 gives true and any other value gives false.
     */
    public boolean isInMyBlack() {
        return is_black_self == 1;
    }

    /**
     * Applies the same test to is_black_side, so this helper and isInMyBlack can both be true when
     * both flags are 1.
     */
    public boolean isInOtherBlack() {
        return is_black_side == 1;
    }
}
