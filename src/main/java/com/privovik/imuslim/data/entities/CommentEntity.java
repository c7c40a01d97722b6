/*
 * Plain data holder for one comment, filled from JSON by field and setter names. Every accessor
 * only copies its value except getPortraitSmall, which derives a path from the portrait.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A comment on a moment.
 */
public class CommentEntity implements Serializable {
    private String comment_id;
    private String member_id;
    private String username;
    private PhotoEntity portrait;
    /**
     * comment_time stays the string exactly as received; no date parsing or formatting happens
     * here.
     */
    private String comment_time;
    private String content;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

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

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * An absent portrait gives "" instead of null, so callers can pass the result on without a
     * null check; otherwise the small path is returned as PhotoEntity gives it.
     */
    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }
}
