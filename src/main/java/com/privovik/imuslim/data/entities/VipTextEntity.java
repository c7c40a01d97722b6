/*
 * Holds one benefits line: its position number and its text, with only getters and setters.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * One numbered line of the VIP benefits text.
 */
public class VipTextEntity implements Serializable {
    private int index;
    private String content;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
