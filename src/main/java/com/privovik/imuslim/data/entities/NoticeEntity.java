/*
 * Holds one notice's id, type, child_type, read flag, title, content, url and relation_id as plain
 * fields with getters and setters that store values unchanged.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A system notice. type picks the target page (1 to 4), is_read is 1 once read.
 */
public class NoticeEntity implements Serializable {
    private String message_id;
    /**
     * type, child_type and is_read are ints here, while MsgListEntity keeps the last two as
     * Strings, so copying a notice into a message row needs conversion, e.g. 1 to "1".
     */
    private int type;
    private int child_type;
    private int is_read;
    private String title;
    private String content;
    /**
     * url and relation_id read null when unset.
     */
    private String url;
    private String relation_id;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChild_type() {
        return child_type;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }
}
