/*
 * Holds one first-level comment as the server sends it: author, portrait, city, time, type, text,
 * praise state and the second-level comments beneath it. Fields and accessors mirror the JSON key
 * names, including the spelling two_commets. Apart from the reply list, every accessor only copies
 * a value.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A first-level comment on a moment with its second-level comments (two_commets).
 */
public class CommentMainEntity implements Serializable {
    private String comment_id;
    private String member_id;
    private String username;
    private PhotoEntity portrait;
    private String live_city;
    private String comment_time;
    /**
     * comment_type is kept as the server's number; no values are checked or mapped here.
     */
    private int comment_type;
    private String content;
    /**
     * is_praise is an int flag, not a boolean, and praise_num is a separate count; nothing here
     * keeps the two in step when one changes.
     */
    private int is_praise;
    private int praise_num;
    private List<CommentMainTwoCommetsEntity> two_commets;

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

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public int getComment_type() {
        return comment_type;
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

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    /**
     * Null may be stored here; the getter below hides it from readers.
     */
    public void setTwo_commets(List<CommentMainTwoCommetsEntity> two_commets) {
        this.two_commets = two_commets;
    }

    /**
     * Never null: a comment without replies gives an empty list.
     */
    public List<CommentMainTwoCommetsEntity> getTwo_commets() {
        // The empty list is created fresh on each call and never stored, so items added to it are
        // lost. To keep replies added locally, call setTwo_commets with a real list first.
        return two_commets == null ? new ArrayList<>() : two_commets;
    }
}
