package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A sex option of the search condition screen. Each instance carries its own selection state.
 */
public class SexEntity implements Serializable, ISelectable {
    /**
     * 是否被选择
     */
    private boolean mIsSelected;

    private String sex;

    public SexEntity(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }
}
