/*
 * Holds version and configuration values. Android and iOS each have their own version, download
 * address, forced-update flag and update text. A separate set of unprefixed fields sits beside
 * them, along with ad and VIP switches. Two helpers at the end read vip_start and request_adv as
 * booleans; every other integer flag is returned raw.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

@SuppressWarnings("unused")
public class VersionEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible field changes.
     */
    private static final long serialVersionUID = 6785395448951415207L;
    private String android_version;
    private String android_download_url;
    /**
     * Stored as an int, not a boolean. The class never interprets the forced-update flags, so
     * callers decide which value forces an update.
     */
    private int android_forced_updating;
    private String android_update_content;
    private String iOS_version;
    private String iOS_download_url;
    private int iOS_forced_updating;
    private String iOS_update_content;
    /**
     * download_url, forced_updating and update_content carry no platform prefix and are kept apart
     * from the Android and iOS fields. No method here copies one set into the other.
     */
    private String download_url;
    private int forced_updating;
    /**
     * is_request_ad is a String while request_adv is an int. isRequestadv reads only request_adv.
     */
    private String is_request_ad;
    private int is_online;
    private int request_adv;
    private int vip_adv_status;
    private int vip_start;
    private String update_content;

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    /**
     * The accessor names keep the field's lowercase i exactly, so getiOS_version and
     * setiOS_version pair with iOS_version by name; the other iOS accessors follow the same
     * pattern.
     */
    public String getiOS_version() {
        return iOS_version;
    }

    public void setiOS_version(String iOS_version) {
        this.iOS_version = iOS_version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getForced_updating() {
        return forced_updating;
    }

    public void setForced_updating(int forced_updating) {
        this.forced_updating = forced_updating;
    }

    /**
     * is_online and vip_adv_status have no boolean helper; their raw int values are returned as
     * stored.
     */
    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getRequest_adv() {
        return request_adv;
    }

    public void setRequest_adv(int request_adv) {
        this.request_adv = request_adv;
    }

    public int getVip_adv_status() {
        return vip_adv_status;
    }

    public void setVip_adv_status(int vip_adv_status) {
        this.vip_adv_status = vip_adv_status;
    }

    public int getVip_start() {
        return vip_start;
    }

    public void setVip_start(int vip_start) {
        this.vip_start = vip_start;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getAndroid_download_url() {
        return android_download_url;
    }

    public void setAndroid_download_url(String android_download_url) {
        this.android_download_url = android_download_url;
    }

    public int getAndroid_forced_updating() {
        return android_forced_updating;
    }

    public void setAndroid_forced_updating(int android_forced_updating) {
        this.android_forced_updating = android_forced_updating;
    }

    public String getAndroid_update_content() {
        return android_update_content;
    }

    public void setAndroid_update_content(String android_update_content) {
        this.android_update_content = android_update_content;
    }

    public String getiOS_download_url() {
        return iOS_download_url;
    }

    public void setiOS_download_url(String iOS_download_url) {
        this.iOS_download_url = iOS_download_url;
    }

    public int getiOS_forced_updating() {
        return iOS_forced_updating;
    }

    public void setiOS_forced_updating(int iOS_forced_updating) {
        this.iOS_forced_updating = iOS_forced_updating;
    }

    public String getiOS_update_content() {
        return iOS_update_content;
    }

    public void setiOS_update_content(String iOS_update_content) {
        this.iOS_update_content = iOS_update_content;
    }

    public String getIs_request_ad() {
        return is_request_ad;
    }

    public void setIs_request_ad(String is_request_ad) {
        this.is_request_ad = is_request_ad;
    }

    /**
     * Lists every field except is_request_ad, with strings quoted and ints printed as numbers.
     */
    @Override
    public String toString() {
        return "VersionEntity{" +
                "android_version='" + android_version + '\'' +
                ", android_download_url='" + android_download_url + '\'' +
                ", android_forced_updating=" + android_forced_updating +
                ", android_update_content='" + android_update_content + '\'' +
                ", iOS_version='" + iOS_version + '\'' +
                ", iOS_download_url='" + iOS_download_url + '\'' +
                ", iOS_forced_updating=" + iOS_forced_updating +
                ", iOS_update_content='" + iOS_update_content + '\'' +
                ", download_url='" + download_url + '\'' +
                ", forced_updating=" + forced_updating +
                ", is_online=" + is_online +
                ", request_adv=" + request_adv +
                ", vip_adv_status=" + vip_adv_status +
                ", vip_start=" + vip_start +
                ", update_content='" + update_content + '\'' +
                '}';
    }

    /**
     * True only when vip_start is exactly 1. A new object, where the int defaults to 0, reports
     * false.
     */
    public boolean isVipStart() {
        return vip_start == 1;
    }

    /**
     * Reads request_adv alone: 1 gives true and any other value gives false, whatever
     * is_request_ad holds.
     */
    public boolean isRequestadv() {
        return request_adv == 1;
    }
}
