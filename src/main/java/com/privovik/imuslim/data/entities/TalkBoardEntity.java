/*
 * Holds one conversation message for a multi-type list: a board id, a sender id, content, a time
 * string, a message type and a portrait. getItemType returns is_send unchanged, so that flag alone
 * picks the row layout through the MultiItemEntity interface.
 */
package com.privovik.imuslim.data.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@SuppressWarnings({"WeakerAccess", "unused"})
public class TalkBoardEntity implements MultiItemEntity {
    // LEFT and RIGHT equal 0 and 1, the item types produced when is_send is 0 or 1. Any other
    // is_send value yields an item type with no matching constant.
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private String bord_id;
    private String send_member_id;
    private String content;
    private String send_time;
    private int is_send;
    private String msg_type;
    private PhotoEntity portrait;

    // No mapping is applied: an is_send of 1 gives item type 1, the same value as RIGHT, and an
    // is_send of 0 gives LEFT.
    @Override
    public int getItemType() {
        return is_send;
    }

    public String getBord_id() {
        return bord_id;
    }

    public void setBord_id(String bord_id) {
        this.bord_id = bord_id;
    }

    public String getSend_member_id() {
        return send_member_id;
    }

    public void setSend_member_id(String send_member_id) {
        this.send_member_id = send_member_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }
}
