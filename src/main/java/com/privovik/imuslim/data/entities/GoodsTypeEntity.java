/*
 * Pairs a numeric category id with its display name; cate_id is an int, so an unset id reads as 0.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A goods category, one shop tab.
 */
public class GoodsTypeEntity implements Serializable {
    private int cate_id;
    private String name;

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
