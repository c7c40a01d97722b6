/*
 * Models one circle post as a flat bean whose int type is returned by getItemType, which lets a
 * multi-item adapter pick a layout for each post. The int flags is_parise, is_collect, is_follow,
 * is_black_side and is_secret become booleans through the is* methods, each true only for 1. The
 * share helpers read through the optional share_content and return a default when it is null, so
 * list code can bind a share row without its own null check. Counts are ints, unlike the String
 * counts in FriendsDynamicEntity.
 */
package com.privovik.imuslim.data.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A moment (circle post). type 1 is a normal post, 2 a share and 3 an advance item; the adapters
 * register these numbers.
 */
public class MomentEntity implements Serializable, MultiItemEntity {
    /**
     * type goes to getItemType unchecked, so a value the adapter has no layout for is not caught
     * in this class.
     */
    private int type;
    private String circle_id;
    private String member_id;
    private String username;
    private PhotoEntity portrait;
    private String publish_time;
    private String content;
    private String address;
    private int address_is_manual;
    /**
     * praise_num, comment_num and browse_num are stored as set; nothing here keeps praise_num in
     * step with is_parise, so code that toggles a like must update both.
     */
    private int praise_num;
    private int comment_num;
    private int browse_num;
    private int is_collect;
    private int is_parise;
    private int is_follow;
    private int is_black_side;
    private int is_secret;
    /**
     * images stays null when unset and holds PhotoEntity objects, whereas OthersDynamicEntity uses
     * OthersDynamicPhotoEntity for its list.
     */
    private List<PhotoEntity> images;
    private MomentShareEntity share_content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_parise() {
        return is_parise;
    }

    public void setIs_parise(int is_parise) {
        this.is_parise = is_parise;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_black_side() {
        return is_black_side;
    }

    public void setIs_black_side(int is_black_side) {
        this.is_black_side = is_black_side;
    }

    public int getIs_secret() {
        return is_secret;
    }

    public void setIs_secret(int is_secret) {
        this.is_secret = is_secret;
    }

    public List<PhotoEntity> getImages() {
        return images;
    }

    public void setImages(List<PhotoEntity> images) {
        this.images = images;
    }

    public MomentShareEntity getShare_content() {
        return share_content;
    }

    public void setShare_content(MomentShareEntity share_content) {
        this.share_content = share_content;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getPortraitSmall() {
        // Returns "" when portrait is null, so an image loader gets an empty path instead of a
        // NullPointerException; a portrait whose small path is null still yields null.
        return portrait == null ? "" : portrait.getSmallPath();
    }

    public String getShareImgUrl() {
        // The share getters return "" only for a missing share_content; a null field inside a
        // present one is passed through as null.
        if (share_content == null) {
            return "";
        }
        return share_content.getImage_url();
    }

    public String getShareUrl() {
        if (share_content == null) {
            return "";
        }
        return share_content.getContent_url();
    }

    public String getShareText() {
        if (share_content == null) {
            return "";
        }
        return share_content.getContent();
    }

    public int getShareType() {
        if (share_content == null) {
            // With no share_content the type defaults to 1; otherwise the int share_type is
            // returned, and an unset share_type inside a present share_content reads as 0, not 1.
            return 1;
        }
        return share_content.getShare_type();
    }

    public boolean isLiked() {
        // Reads is_parise; only exactly 1 counts as liked.
        return is_parise == 1;
    }

    public boolean isCollected() {
        return is_collect == 1;
    }

    public boolean isFollow() {
        return is_follow == 1;
    }

    /**
     * isBlackSide and isSecret follow the same rule: 1 is true, and 0 or any other value is false.
     */
    public boolean isBlackSide() {
        return is_black_side == 1;
    }

    public boolean isSecret() {
        return is_secret == 1;
    }
}
