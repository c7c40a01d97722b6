package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class CommonunreadnumberEntity implements Serializable {

    private static final long serialVersionUID = -4312314037197350714L;
    /**
     * 未读消息数量
     */
    private int unread_msg_number;
    private int unread_bord_number;

    public int getUnread_msg_number() {
        return unread_msg_number;
    }

    public void setUnread_msg_number(int unread_msg_number) {
        this.unread_msg_number = unread_msg_number;
    }

    public int getUnread_bord_number() {
        return unread_bord_number;
    }

    public void setUnread_bord_number(int unread_bord_number) {
        this.unread_bord_number = unread_bord_number;
    }
}
