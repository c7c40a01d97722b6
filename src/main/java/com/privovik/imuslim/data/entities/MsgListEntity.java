/*
 * Models one message row whose int type both groups the message and, through getItemType, selects
 * the adapter layout. The other fields are stored unchanged: the message's title, content, alert,
 * photo, url and relation_id, plus operator_* fields holding a member id, name and PhotoEntity
 * portrait.
 */
package com.privovik.imuslim.data.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A message of one notice category (type 1 to 4, the MSG_* constants). Unlike NoticeEntity,
 * is_read and child_type are strings.
 */
public class MsgListEntity implements Serializable, MultiItemEntity {
    /**
     * These equal the values getItemType returns for the four categories; a type outside 1 to 4
     * matches none of them.
     */
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_4 = 4;

    private int type;
    private String message_id;
    private String title;
    private String content;
    private String alert;
    private String photo;
    private String create_time;
    /**
     * Because is_read is a String, a test like is_read == 1 does not compile; compare text
     * instead, e.g. "1".equals(getIs_read()), which also tolerates null.
     */
    private String is_read;
    private String child_type;
    /**
     * is_follow is an int, unlike is_read and child_type, and this class has no boolean helper for
     * it.
     */
    private int is_follow;
    private String relation_id;
    private String url;
    private String operator_member_id;
    private String operator_username;
    private PhotoEntity operator_portrait;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getChild_type() {
        return child_type;
    }

    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOperator_member_id() {
        return operator_member_id;
    }

    public void setOperator_member_id(String operator_member_id) {
        this.operator_member_id = operator_member_id;
    }

    public String getOperator_username() {
        return operator_username;
    }

    public void setOperator_username(String operator_username) {
        this.operator_username = operator_username;
    }

    public PhotoEntity getOperator_portrait() {
        return operator_portrait;
    }

    public void setOperator_portrait(PhotoEntity operator_portrait) {
        this.operator_portrait = operator_portrait;
    }

    @Override
    public int getItemType() {
        // Returns type unchanged, so the category constant and the item type are the same number,
        // e.g. MSG_3 gives item type 3.
        return type;
    }
}
