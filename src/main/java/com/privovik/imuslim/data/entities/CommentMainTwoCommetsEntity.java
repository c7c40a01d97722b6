/*
 * Holds one second-level comment as its JSON arrives: its id, its type, the writer's name, the
 * member it answers and its text. Every accessor only copies a value, with no checks, so the
 * meaning of comment_type is left to the code that reads it.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A second-level comment. comment_type 2 is a comment without a receiver, 3 a reply to
 * be_member_id / be_username.
 */
public class CommentMainTwoCommetsEntity implements Serializable {
    private String comment_id;
    private int comment_type;
    private String username;
    /**
     * be_member_id and be_username are filled only when the server sends them. Nothing here clears
     * or checks them by comment_type, so a type 2 entry may still carry values.
     */
    private String be_member_id;
    private String be_username;
    private String content;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBe_member_id() {
        return be_member_id;
    }

    public void setBe_member_id(String be_member_id) {
        this.be_member_id = be_member_id;
    }

    public String getBe_username() {
        return be_username;
    }

    public void setBe_username(String be_username) {
        this.be_username = be_username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
