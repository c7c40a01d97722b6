/*
 * Serializable profile of another member: counts and dates held as text, relation and block flags
 * held as ints, a PhotoEntity portrait, and a cover image described by the nested CoverData class.
 * Accessors pass values straight through with no null handling, except getPortraitSmall, which
 * gives an empty string when there is no portrait. A few helpers turn int codes into meaning: one
 * builds a sex label, and three booleans each test a single flag for the value 1.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class OthersBasicInfoEntity implements Serializable {

    /**
     * Pins the serialization version, so stored copies keep loading as long as this number is
     * unchanged.
     */
    private static final long serialVersionUID = -4876009705662358921L;

    private String active_date;
    /**
     * Kept as a String here, unlike the int basic_status in LoginEntity, so this class does no
     * numeric check on it.
     */
    private String basic_status;
    private int age;
    /**
     * Counts such as album_number and fans_number arrive as strings and are returned unparsed.
     */
    private String album_number;
    /**
     * Typed as the inner CoverData class rather than PhotoEntity, although both hold the same five
     * fields.
     */
    private CoverData cover;
    private String fans_number;
    private String friend_remark;
    /**
     * is_be_collect has no boolean helper; is_collect, is_black_self and is_black_side are read
     * through isAttention, isInMyBlack and isInOtherBlack.
     */
    private int is_be_collect;
    private int is_black_self;
    private int is_black_side;
    private int is_collect;
    private String last_login_time;
    private String live_city;
    private String member_id;
    private String national;
    private PhotoEntity portrait;
    private String religious;
    private String self_introduce;
    private int sex;
    private String share_url;
    private int type;
    private String username;

    public String getActive_date() {
        return active_date;
    }

    public void setActive_date(String active_date) {
        this.active_date = active_date;
    }

    public String getBasic_status() {
        return basic_status;
    }

    public void setBasic_status(String basic_status) {
        this.basic_status = basic_status;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAlbum_number() {
        return album_number;
    }

    public void setAlbum_number(String album_number) {
        this.album_number = album_number;
    }

    public CoverData getCover() {
        return cover;
    }

    public void setCover(CoverData cover) {
        this.cover = cover;
    }

    public String getFans_number() {
        return fans_number;
    }

    public void setFans_number(String fans_number) {
        this.fans_number = fans_number;
    }

    public String getFriend_remark() {
        return friend_remark;
    }

    public void setFriend_remark(String friend_remark) {
        this.friend_remark = friend_remark;
    }

    public int getIs_be_collect() {
        return is_be_collect;
    }

    public void setIs_be_collect(int is_be_collect) {
        this.is_be_collect = is_be_collect;
    }

    public int getIs_black_self() {
        return is_black_self;
    }

    public void setIs_black_self(int is_black_self) {
        this.is_black_self = is_black_self;
    }

    public int getIs_black_side() {
        return is_black_side;
    }

    public void setIs_black_side(int is_black_side) {
        this.is_black_side = is_black_side;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public PhotoEntity getPortrait() {
        return portrait;
    }

    public void setPortrait(PhotoEntity portrait) {
        this.portrait = portrait;
    }

    public String getReligious() {
        return religious;
    }

    public void setReligious(String religious) {
        this.religious = religious;
    }

    public String getSelf_introduce() {
        return self_introduce;
    }

    public void setSelf_introduce(String self_introduce) {
        this.self_introduce = self_introduce;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns an empty string when portrait is null; otherwise it returns the PhotoEntity small
     * path as is.
     */
    public String getPortraitSmall() {
        return this.portrait == null ? "" : this.portrait.getSmallPath();
    }

    /**
     * Same mapping as in LoginEntity: 1 and 2 give the two Chinese sex labels, and anything else,
     * including 0, gives the unknown label.
     */
    public String getSexStr() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "未知";
    }

    /**
     * True only when is_collect is exactly 1, so 0, 2 or any other value reads as false.
     */
    public boolean isAttention() {
        return is_collect == 1;
    }

    /**
     * Each of these checks tests its own flag for exactly 1. is_black_self and is_black_side are
     * independent, so both can be true at once.
     */
    public boolean isInMyBlack() {
        return is_black_self == 1;
    }

    public boolean isInOtherBlack() {
        return is_black_side == 1;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * OthersBasicInfoEntity, and Java serialization of a CoverData also writes that outer object.
     * It declares no serialVersionUID of its own, so the runtime computes one from the class
     * shape.
     */
    public class CoverData implements Serializable {

        private String image_id;
        private String sourcePath;
        private int height;
        private int width;
        private String smallPath;

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getSmallPath() {
            return smallPath;
        }

        public void setSmallPath(String smallPath) {
            this.smallPath = smallPath;
        }
    }
}
