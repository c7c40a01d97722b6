/*
 * Holds the picture url, link url, text and int share_type of a shared item; MomentEntity and
 * OthersDynamicEntity read it through their share helpers.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * The shared link of a share moment: picture, link and text. share_type goes to
 * NormalBrowseActivity.
 */
public class MomentShareEntity implements Serializable {
    private String image_url;
    private String content_url;
    private String content;
    /**
     * share_type reads 0 when unset, whereas MomentEntity.getShareType returns 1 only when this
     * whole object is missing.
     */
    private int share_type;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }
}
