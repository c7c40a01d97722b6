/*
 * Summarizes one conversation for a list: unread and last-sender flags, a last time, conversation
 * and partner ids, a partner name, a portrait and a block flag. The three helpers at the end
 * derive a portrait path and two booleans from these fields without changing them.
 */
package com.privovik.imuslim.data.entities;

@SuppressWarnings("unused")
public class TalkEntity {
    private int is_unread;
    private int last_msg_user;
    private String last_time;
    private String talk_id;
    private String talker_id;
    private String talker_name;
    private PhotoEntity portrait;
    private int is_black_side;

    public int getIs_unread() {
        return is_unread;
    }

    public void setIs_unread(int is_unread) {
        this.is_unread = is_unread;
    }

    public int getLast_msg_user() {
        return last_msg_user;
    }

    public void setLast_msg_user(int last_msg_user) {
        this.last_msg_user = last_msg_user;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getTalk_id() {
        return talk_id;
    }

    public void setTalk_id(String talk_id) {
        this.talk_id = talk_id;
    }

    public String getTalker_id() {
        return talker_id;
    }

    public void setTalker_id(String talker_id) {
        this.talker_id = talker_id;
    }

    public String getTalker_name() {
        return talker_name;
    }

    public void setTalker_name(String talker_name) {
        this.talker_name = talker_name;
    }

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }

    public int getIs_black_side() {
        return is_black_side;
    }

    public void setIs_black_side(int is_black_side) {
        this.is_black_side = is_black_side;
    }

    /**
     * Returns an empty string rather than null when there is no portrait, so callers can use the
     * result without a null check. A portrait whose small path is null still passes null through.
     */
    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }

    /**
     * Reads is_black_side; 1 gives true and any other value gives false.
     */
    public boolean isInBlackList() {
        return is_black_side == 1;
    }

    /**
     * True only when last_msg_user is exactly 1; is_unread plays no part in this result.
     */
    public boolean isLastMsgFromMe() {
        return last_msg_user == 1;
    }
}
