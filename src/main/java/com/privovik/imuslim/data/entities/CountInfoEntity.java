package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class CountInfoEntity implements Serializable {
    private static final long serialVersionUID = -9003627039113491883L;
    private String age;
    private String national;
    private String basic_status;
    private int friends_number;
    private String share_url;
    private Cover cover;

    private int dynamics_number;
    private int fans_number;
    private int is_new_circle;
    private int is_new_goods;
    private String live_city;
    private String member_id;
    private PortraitBean portrait;
    private String self_introduce;
    private String sex;
    private String type;
    private String username;
    private String unread_bord_number;
    private int unread_msg_number;
    private String visit_number;
    private  String  access_number;
    private  String  attention_number;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getBasic_status() {
        return basic_status;
    }

    public void setBasic_status(String basic_status) {
        this.basic_status = basic_status;
    }

    public int getFriends_number() {
        return friends_number;
    }

    public void setFriends_number(int friends_number) {
        this.friends_number = friends_number;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public int getDynamics_number() {
        return dynamics_number;
    }

    public void setDynamics_number(int dynamics_number) {
        this.dynamics_number = dynamics_number;
    }

    public int getFans_number() {
        return fans_number;
    }

    public void setFans_number(int fans_number) {
        this.fans_number = fans_number;
    }

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public boolean hasNewCircle() {
        return is_new_circle == 1;
    }

    public boolean hasNewGoods() {
        return is_new_goods == 1;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelf_introduce() {
        return self_introduce;
    }

    public void setSelf_introduce(String self_introduce) {
        this.self_introduce = self_introduce;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public PortraitBean getPortrait() {
        return portrait;
    }

    public void setPortrait(PortraitBean portrait) {
        this.portrait = portrait;
    }

    public String getVisit_number() {
        return visit_number;
    }

    public void setVisit_number(String visit_number) {
        this.visit_number = visit_number;
    }

    public String getAccess_number() {
        return access_number;
    }

    public void setAccess_number(String access_number) {
        this.access_number = access_number;
    }

    public String getAttention_number() {
        return attention_number;
    }

    public void setAttention_number(String attention_number) {
        this.attention_number = attention_number;
    }

    public int getUnread_msg_number() {
        return unread_msg_number;
    }

    public void setUnread_msg_number(int unread_msg_number) {
        this.unread_msg_number = unread_msg_number;
    }

    public String getUnread_bord_number() {
        return unread_bord_number;
    }

    public void setUnread_bord_number(String unread_bord_number) {
        this.unread_bord_number = unread_bord_number;
    }

    public int getIs_new_circle() {
        return is_new_circle;
    }

    public void setIs_new_circle(int is_new_circle) {
        this.is_new_circle = is_new_circle;
    }

    public int getIs_new_goods() {
        return is_new_goods;
    }

    public void setIs_new_goods(int is_new_goods) {
        this.is_new_goods = is_new_goods;
    }

    public static class PortraitBean implements Serializable {
        private String width;
        private String height;
        private String smallPath;
        private String sourcePath;
        private String image_id;

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public String getSmallPath() {
            return smallPath;
        }

        public void setSmallPath(String smallPath) {
            this.smallPath = smallPath;
        }
    }

    public static class Cover implements Serializable {
        private String smallPath;
        private String sourcePath;
        private String image_id;
        private String width;
        private String height;

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public String getSmallPath() {
            return smallPath;
        }

        public void setSmallPath(String smallPath) {
            this.smallPath = smallPath;
        }
    }
}
