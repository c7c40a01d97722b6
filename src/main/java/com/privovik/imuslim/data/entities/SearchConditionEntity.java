/*
 * Holds the member search filter: place names with their codes, an age range and the sex option
 * position. The fields are plain getters and setters, and getSexStr is the only method that
 * derives a value. It turns the stored position into the label a screen can show.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * Search condition posted on "eventSearchConditionSuccess". sex is the option position: 0 any, 1
 * male, 2 female.
 */
public class SearchConditionEntity implements Serializable {
    private String province;
    /**
     * Set separately from province; this class keeps no link between a name and its code.
     */
    private String provinceCode;
    private String city;
    private String cityCode;
    /**
     * Stored as given; this class does not check it against maxAge.
     */
    private int minAge;
    private int maxAge;
    private int sex;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Maps the position to a label: 1 gives 男, 2 gives 女, and any other value, such as 0 or 5,
     * gives 不限.
     */
    public String getSexStr() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "不限";
    }
}
