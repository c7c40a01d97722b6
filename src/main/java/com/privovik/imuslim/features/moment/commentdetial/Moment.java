/*
 * Plain holder for one top-level comment row. The comment detail code fills it through the
 * setters, and the adapter reads it through the getters and the package-private mComment list.
 * Nothing here checks or converts a value: strings stay as they were set, and any field never set
 * keeps null or 0.
 */
package com.privovik.imuslim.features.moment.commentdetial;

import com.privovik.imuslim.data.entities.PhotoEntity;

import java.util.List;

/**
 * One top-level comment row of the comment detail list, copied from a CommentMainEntity, with its
 * nested comments in mComment.
 */
public class Moment {
    private String member_id;
    private String comment_id;
    /**
     * Kept as the string it was set with; nothing here parses or formats it.
     */
    private String comment_time;
    private int comment_type;
    private String content;
    private int is_praise;
    private String live_city;
    /**
     * Only the small path is exposed, through getPortraitSmall.
     */
    private PhotoEntity portrait;
    private String username;
    private int praise_num;
    /**
     * Read directly by MomentAdapter.
     */
    List<Comment> mComment;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    /**
     * A missing portrait gives "" rather than null. If the portrait exists but its small path is
     * null, null is still returned.
     */
    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show in this row; null is
     * accepted too.
     */
    public void setmComment(List<Comment> comment) {
        this.mComment = comment;
    }
}
