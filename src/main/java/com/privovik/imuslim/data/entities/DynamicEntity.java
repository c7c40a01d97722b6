package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A row of the dynamic visibility list on the privacy screen. Each instance carries its own
 * selection state.
 */
public class DynamicEntity implements Serializable, ISelectable {
    /**
     * 是否被选择
     */
    private boolean mIsSelected;

    private String title;

    public DynamicEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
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
