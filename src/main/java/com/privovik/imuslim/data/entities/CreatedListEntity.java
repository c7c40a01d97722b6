package com.privovik.imuslim.data.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CreatedListEntity implements Serializable, MultiItemEntity {
    public final static int TYPE_NORMAL_HEAD = 1;
    public final static int TYPE_UPDATE_COVER = 2;
    public final static int TYPE_ADVANCE_ALBUM = 3;
    public final static int TYPE_FOLLOW = 4;
    public final static int TYPE_NORMAL = 5;

    public final static int TYPE_SHARE = 6;
    public final static int TYPE_NORMAL7 = 7;

    public final static int TYPE_SHARE8 = 8;
    public final static int TYPE_SHARE9 = 9;
    public final static int TYPE_SHARE10 = 10;
    public final static int TYPE_SHARE11 = 11;
    public final static int TYPE_SHARE12 = 12;
    public final static int TYPE_SHARE13 = 13;
    public final static int TYPE_SHARE14 = 14;
    public final static int TYPE_SHARE15 = 15;

    private int type = TYPE_NORMAL_HEAD;
    private String circle_id;
    private String member_id;
    private String username;
    private PhotoEntity portrait;
    private String publish_time;
    private String content;
    private int praise_num;
    private int is_collect;
    private int is_parise;
    private int is_black_side;
    private int is_secret;
    private int comment_num;
    private List<PhotoEntity> images;
    private MomentShareEntity share_content;

    @Override
    public int getItemType() {
        return type;
    }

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

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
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

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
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

    public String getPortraitSmall() {
        return portrait == null ? "" : portrait.getSmallPath();
    }

    public String getShareImgUrl() {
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
            return 1;
        }
        return share_content.getShare_type();
    }

    public boolean isLiked() {
        return is_parise == 1;
    }

    public boolean isCollected() {
        return is_collect == 1;
    }

    public boolean isBlackSide() {
        return is_black_side == 1;
    }

    public boolean isSecret() {
        return is_secret == 1;
    }
}
