/*
 * Models one post in another member's list and mirrors part of MomentEntity: an int type for
 * getItemType, int counts, int flags turned into booleans by isLiked, isCollected and isFollow,
 * and helpers that return "" when portrait or share_content is missing. It has no circle_id,
 * member_id, address, browse count, share url helper or share type helper, so code written against
 * MomentEntity cannot be reused on it unchanged.
 */
package com.privovik.imuslim.data.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A row of another member's dynamics: type 1 normal, 2 share, 3 advance.
 */
public class OthersDynamicEntity implements Serializable, MultiItemEntity {
    /**
     * type goes straight to getItemType with no check, e.g. 2 gives item type 2.
     */
    private int type;
    private String username;
    private PhotoEntity portrait;
    private String publish_time;
    private String content;
    private int praise_num;
    private int comment_num;
    private int is_collect;
    private int is_parise;
    private int is_follow;
    /**
     * images holds OthersDynamicPhotoEntity items rather than PhotoEntity, so code built for
     * MomentEntity image lists does not accept it; it is null when unset.
     */
    private List<OthersDynamicPhotoEntity> images;
    private MomentShareEntity share_content;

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

    public List<OthersDynamicPhotoEntity> getImages() {
        return images;
    }

    public void setImages(List<OthersDynamicPhotoEntity> images) {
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
        // Returns "" for a null portrait, otherwise whatever small path the PhotoEntity holds,
        // including null.
        return portrait == null ? "" : portrait.getSmallPath();
    }

    public String getShareImgUrl() {
        // Both share helpers return "" when share_content is null and pass a null inner field
        // through unchanged.
        if (share_content == null) {
            return "";
        }
        return share_content.getImage_url();
    }

    public String getShareText() {
        if (share_content == null) {
            return "";
        }
        return share_content.getContent();
    }

    public boolean isLiked() {
        // Only exactly 1 is true; the same holds for isCollected and isFollow below.
        return is_parise == 1;
    }

    public boolean isCollected() {
        return is_collect == 1;
    }

    public boolean isFollow() {
        return is_follow == 1;
    }
}
