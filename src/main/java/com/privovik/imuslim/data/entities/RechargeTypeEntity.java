package com.privovik.imuslim.data.entities;

import android.support.annotation.ColorInt;

import java.io.Serializable;

/**
 * A VIP recharge option. Selection and background colour are local state set by the recharge
 * screen, not part of the JSON.
 */
public class RechargeTypeEntity implements Serializable, ISelectable {
    /**
     * 是否被选择
     */
    private boolean mIsSelected;
    /**
     * 背景颜色
     */
    @ColorInt
    private int bgColor;

    private int type_id;
    private String name;
    private String price;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
