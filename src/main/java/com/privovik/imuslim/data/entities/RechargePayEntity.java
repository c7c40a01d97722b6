/*
 * Holds one selectable payment entry: a drawable resource id, a type label and a background color.
 * A separate selection flag is read and written through ISelectable.
 */
package com.privovik.imuslim.data.entities;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import java.io.Serializable;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RechargePayEntity implements Serializable, ISelectable {
    /**
     * 是否被选择
     */
    private boolean mIsSelected;
    /**
     * 图片
     */
    @DrawableRes
    private int drawableRes;
    /**
     * 名称
     */
    private String payType;
    /**
     * 背景颜色
     */
    @ColorInt
    private int bgColor;

    // The @DrawableRes and @ColorInt annotations sit on the fields, not on these parameters, so
    // lint gives callers no check that they pass a drawable id or a color int. The selection flag
    // starts false, the Java default for a boolean field.
    public RechargePayEntity(int drawableRes, String payType, int bgColor) {
        this.drawableRes = drawableRes;
        this.payType = payType;
        this.bgColor = bgColor;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    // Selection is plain mutable state with no listener. A list that allows only one chosen entry
    // has to clear the other entries' flags itself.
    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
