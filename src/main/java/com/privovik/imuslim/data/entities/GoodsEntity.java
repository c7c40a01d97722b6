/*
 * Serializable description of one goods item: ids, names and prices kept as text, flags held as
 * ints, a link and an optional PhotoEntity image. Besides plain accessors it derives three display
 * values: a store label chosen from the buy_form code, and the small and source image paths, which
 * fall back to an empty string when no image is attached. getType_name also swaps a null name for
 * an empty string, while the other text getters return whatever was set, null included.
 */
package com.privovik.imuslim.data.entities;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class GoodsEntity implements Serializable {

    /**
     * Codes that getBuyFromName compares against buy_form. Code 1 doubles as the fallback, so any
     * value outside 1 to 4 gets the same label as BUT_FROM_MY.
     */
    public static final int BUT_FROM_MY = 1;
    public static final int BUT_FROM_TB = 2;
    public static final int BUT_FROM_TM = 3;
    public static final int BUT_FROM_JD = 4;

    private String goods_id;
    private String name;
    private String type_name;
    private String tags;
    private String spec;
    /**
     * Both prices are kept as strings, so any arithmetic or comparison needs parsing by the
     * caller.
     */
    private String original_price;
    private String present_price;
    /**
     * Holds one of the BUT_FROM_* codes; when it is unset, the int default 0 falls through to the
     * fallback label.
     */
    private int buy_form;
    private String buy_form_type;
    private String depict;
    private String ios_tip;
    private String android_tip;
    private String url;
    /**
     * Int flags with no boolean helpers in this class; they are read and written as raw numbers.
     */
    private int is_discount;
    private int is_collect;
    private int is_browse;
    private PhotoEntity imageInfo;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_name() {
        // Null becomes an empty string, so callers can display or concatenate without a null
        // check; an empty string that was set explicitly is returned as is.
        return this.type_name == null ? "" : this.type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getPresent_price() {
        return present_price;
    }

    public void setPresent_price(String present_price) {
        this.present_price = present_price;
    }

    public int getBuy_form() {
        return buy_form;
    }

    public void setBuy_form(int buy_form) {
        this.buy_form = buy_form;
    }

    public String getBuy_form_type() {
        return buy_form_type;
    }

    public void setBuy_form_type(String buy_form_type) {
        this.buy_form_type = buy_form_type;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getIos_tip() {
        return ios_tip;
    }

    public void setIos_tip(String ios_tip) {
        this.ios_tip = ios_tip;
    }

    public String getAndroid_tip() {
        return android_tip;
    }

    public void setAndroid_tip(String android_tip) {
        this.android_tip = android_tip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PhotoEntity getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(PhotoEntity imageInfo) {
        this.imageInfo = imageInfo;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_browse() {
        return is_browse;
    }

    public void setIs_browse(int is_browse) {
        this.is_browse = is_browse;
    }

    /**
     * Lists all seventeen fields on one line. It reads type_name directly, so a null there prints
     * as null even though getType_name would give an empty string.
     */
    @NonNull
    @Override
    public String toString() {
        return "GoodsEntity{" +
               "goods_id='" + goods_id + '\'' +
               ", name='" + name + '\'' +
               ", type_name='" + type_name + '\'' +
               ", tags='" + tags + '\'' +
               ", spec='" + spec + '\'' +
               ", original_price='" + original_price + '\'' +
               ", present_price='" + present_price + '\'' +
               ", buy_form='" + buy_form + '\'' +
               ", buy_form_type='" + buy_form_type + '\'' +
               ", is_discount='" + is_discount + '\'' +
               ", depict='" + depict + '\'' +
               ", ios_tip='" + ios_tip + '\'' +
               ", android_tip='" + android_tip + '\'' +
               ", url='" + url + '\'' +
               ", imageInfo=" + imageInfo +
               ", is_collect=" + is_collect +
               ", is_browse=" + is_browse +
               '}';
    }

    /**
     * Checks the codes in order and returns a fixed Chinese store label for each one. For example,
     * buy_form 4 returns the fourth label, while 0, 5 or a negative value fall through to the same
     * label as code 1.
     */
    public String getBuyFromName() {
        if (buy_form == BUT_FROM_MY) {
            return "示例商城";
        } else if (buy_form == BUT_FROM_TB) {
            return "淘宝";
        } else if (buy_form == BUT_FROM_TM) {
            return "天猫";
        } else if (buy_form == BUT_FROM_JD) {
            return "京东";
        }
        return "示例商城";
    }

    /**
     * Both image getters return an empty string when imageInfo is null; otherwise they pass the
     * PhotoEntity path through unchanged, and that path may still be null.
     */
    public String getPortraitSmall() {
        return imageInfo == null ? "" : imageInfo.getSmallPath();
    }

    public String getPortraitSource() {
        return imageInfo == null ? "" : imageInfo.getSourcePath();
    }
}
