package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * The new state after a praise or collect toggle: type 1 means praised/collected, 0 not.
 */
public class StatusEntity implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTyped() {
        return type == 1;
    }
}
