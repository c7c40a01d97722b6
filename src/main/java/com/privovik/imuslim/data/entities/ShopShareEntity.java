package com.privovik.imuslim.data.entities;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * A share target shown by ShopShareDialog: an icon and a title.
 */
public class ShopShareEntity implements Serializable {
    private int iconRes;
    private String title;

    public ShopShareEntity(@DrawableRes int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
