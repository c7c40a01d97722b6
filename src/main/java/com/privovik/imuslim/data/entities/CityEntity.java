package com.privovik.imuslim.data.entities;

import com.zyyoona7.wheel.IWheelEntity;

import java.io.Serializable;

/**
 * A province, city or district with its AMap adcode. Shown in the city lists and in the wheel
 * picker, which reads getWheelText().
 */
public class CityEntity implements Serializable, ISelectable, IWheelEntity {
    /**
     * 是否被选择
     */
    private boolean mIsSelected;

    private String adcode;
    private String name;
    /**
     * "lng,lat" of the area's centre, sent as the member's location
     */
    private String center;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    @Override
    public String getWheelText() {
        return name;
    }
}
