package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A notice category of the message centre; type_id ("1" to "4") opens that category's list.
 */
public class TypeListEntity implements Serializable {
    private String type_id;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
