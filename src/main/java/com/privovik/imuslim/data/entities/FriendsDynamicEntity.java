/*
 * Models one feed entry as nested beans: the top level holds the entry's id, time, text and a type
 * string, MemberInfoBean holds the member, and OtherDataBean holds the subject with an images list
 * and an optional share_content. getItemType turns the type string into the int that the adapter
 * library's multi-item adapters use to pick a layout, so type must parse as an integer before the
 * entry is bound. In OtherDataBean the counts stay Strings while the praise and collect flags are
 * ints, read through isLiked and isCollected. The nested classes also implement Serializable,
 * since Java serialization writes each non-null field object and fails on one that is not
 * Serializable.
 */
package com.privovik.imuslim.data.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A dynamic of a member's feed. memberInfo is the author; otherData is what the dynamic is about
 * (a moment, a follow, a cover...). type and the counts in otherData are strings; type is also the
 * item type the adapters register.
 */
public class FriendsDynamicEntity implements Serializable, MultiItemEntity {
    /**
     * type is the only input to getItemType, so setting it to text that is not an integer breaks
     * item-type lookup for this entry.
     */
    private String type;
    private String dynamics_id;
    private String create_time;
    private String content;
    private MemberInfoBean memberInfo;
    private OtherDataBean otherData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDynamics_id() {
        return dynamics_id;
    }

    public void setDynamics_id(String dynamics_id) {
        this.dynamics_id = dynamics_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    public OtherDataBean getOtherData() {
        return otherData;
    }

    public void setOtherData(OtherDataBean otherData) {
        this.otherData = otherData;
    }

    @Override
    public int getItemType() {
        // Parses on every call: "2" gives 2, while a null, empty or non-numeric type such as "a"
        // throws NumberFormatException, and " 2" with a leading space throws as well because
        // parseInt does not trim.
        return Integer.parseInt(type);
    }

    /**
     * Carries only id, name and portrait; city, images, counts and flags exist only on
     * OtherDataBean.
     */
    public static class MemberInfoBean implements Serializable {
        private String member_id;
        private String username;
        private PhotoEntity portrait;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public PhotoEntity getPortrait() {
            return portrait;
        }

        public void setPortrait(PhotoEntity portrait) {
            this.portrait = portrait;
        }
    }

    /**
     * Member fields (member_id, username, portrait, live_city) and post fields (circle_id,
     * address, counts, images, share_content) share this one bean, and nothing here ties a field
     * to a given type value, so readers must null-check the object fields they use.
     */
    public static class OtherDataBean implements Serializable {
        private String circle_id;
        private String member_id;
        private String username;
        private PhotoEntity portrait;
        private String live_city;
        private String info;
        private String address;
        private int address_is_manual;
        /**
         * praise_num and comments_num are Strings, unlike the int counts of MomentEntity, so
         * bumping one after a like needs parsing and formatting back, e.g. "12" to 12 + 1 to "13".
         */
        private String praise_num;
        private String comments_num;
        /**
         * isLiked and isCollected only read these ints, so code that toggles a like or a collect
         * must write 1 or 0 here for the change to show through them.
         */
        private int is_praise;
        private int is_collect;
        /**
         * images and share_content stay null when unset, so callers must check before iterating or
         * dereferencing them.
         */
        private List<ImagesBean> images;
        private ShareContentBean share_content;

        public String getCircle_id() {
            return circle_id;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public PhotoEntity getPortrait() {
            return portrait;
        }

        public void setPortrait(PhotoEntity portrait) {
            this.portrait = portrait;
        }

        public String getLive_city() {
            return live_city;
        }

        public void setLive_city(String live_city) {
            this.live_city = live_city;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAddress_is_manual() {
            return address_is_manual;
        }

        public void setAddress_is_manual(int address_is_manual) {
            this.address_is_manual = address_is_manual;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getComments_num() {
            return comments_num;
        }

        public void setComments_num(String comments_num) {
            this.comments_num = comments_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public ShareContentBean getShare_content() {
            return share_content;
        }

        public void setShare_content(ShareContentBean share_content) {
            this.share_content = share_content;
        }

        /**
         * True only for exactly 1; 0, 2 or -1 all read as not liked.
         */
        public boolean isLiked() {
            return is_praise == 1;
        }

        public boolean isCollected() {
            return is_collect == 1;
        }

        /**
         * Keeps only a small-image path; feed images carry no full-size path here.
         */
        public static class ImagesBean implements Serializable {
            private String smallPath;

            public String getSmallPath() {
                return smallPath;
            }

            public void setSmallPath(String smallPath) {
                this.smallPath = smallPath;
            }
        }

        /**
         * share_type is a String here, while MomentShareEntity holds it as an int, so code moving
         * a share between the two must convert it, e.g. "2" to 2.
         */
        public static class ShareContentBean implements Serializable {
            private String content_url;
            private String image_url;
            private String content;
            private String share_type;

            public String getContent_url() {
                return content_url;
            }

            public void setContent_url(String content_url) {
                this.content_url = content_url;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getShare_type() {
                return share_type;
            }

            public void setShare_type(String share_type) {
                this.share_type = share_type;
            }
        }
    }
}
