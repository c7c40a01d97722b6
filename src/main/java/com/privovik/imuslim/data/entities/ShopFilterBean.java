/*
 * Describes one shop target: a web address, a numeric filter that selects a display label, an
 * optional goods id and a 0/1 collect flag, with constants for the flag values. getTypeName
 * derives its label from filter alone. The typeName field written by setTypeName is therefore seen
 * only in toString.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class ShopFilterBean implements Serializable {
    /**
     * These byte constants widen to int, so they can be assigned to or compared with the int
     * isCollect field directly. OTHER (10) lies outside the 0/1 range the constructors document.
     */
    public static final byte HAVE_COLLECT = 1;
    public static final byte NOT_COLLECT = 0;
    public static final byte OTHER = 10;

    private String webUrl;
    private String typeId;
    private String typeName;
    private String goodsId;

    private int filter;
    private int position;
    private int isCollect;

    public ShopFilterBean() {
    }

    /**
     * @param filter 类型，见 {@link #getTypeName()}
     * @param isCollect 是否收藏  0-未收藏    1-已收藏
     */
    public ShopFilterBean(String webUrl, int filter, String goodsId, int isCollect) {
        // typeId, typeName and position keep their defaults (null, null and 0) after this
        // constructor.
        this.webUrl = webUrl;
        this.filter = filter;
        this.goodsId = goodsId;
        this.isCollect = isCollect;
    }

    /**
     * @param filter 类型，见 {@link #getTypeName()}
     * @param isCollect 是否收藏  0-未收藏    1-已收藏
     */
    public ShopFilterBean(String webUrl, int filter, int isCollect) {
        // Also leaves goodsId null, so callers of getGoodsId must allow for null when this
        // constructor was used.
        this.webUrl = webUrl;
        this.filter = filter;
        this.isCollect = isCollect;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Each filter value from 1 to 5 returns its own fixed label. Any other value returns the
     * unknown label, including the 0 left by the no-argument constructor. Example: filter 3 fails
     * the first two tests and returns the third string.
     */
    public String getTypeName() {
        if (getFilter() == 1) {
            return "示例商城";
        }
        if (getFilter() == 2) {
            return "淘宝";
        }
        if (getFilter() == 3) {
            return "天猫";
        }
        if (getFilter() == 4) {
            return "京东";
        }
        if (getFilter() == 5) {
            return "去充值";
        }
        return "未知";
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * The value is stored, but getTypeName ignores it and always recomputes the label from filter.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // Prints the stored typeName field, which can be null even when getTypeName returns a
        // label; typeId and position are left out.
        return "ShopFilterBean{" +
                "webUrl='" + webUrl + '\'' +
                ", typeName='" + typeName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", filter=" + filter +
                ", isCollect=" + isCollect +
                '}';
    }
}
