/*
 * List item for a picture grid that wraps an optional LocalMedia and reports its view type from
 * whether that media is present.
 */
package com.privovik.imuslim.data.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

public class MtPictureEntity implements MultiItemEntity {
    public static final int TYPE_ADD_IMAGE = 1;
    public static final int TYPE_DISPLAY_IMAGE = 2;

    private LocalMedia mLocalMedia;

    public MtPictureEntity() {

    }

    public MtPictureEntity(LocalMedia localMedia) {
        mLocalMedia = localMedia;
    }

    public LocalMedia getLocalMedia() {
        return mLocalMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        mLocalMedia = localMedia;
    }

    @Override
    public int getItemType() {
        // No media means the add-image type; once media is set, including by a later
        // setLocalMedia, the next call returns the display type.
        return mLocalMedia == null ? TYPE_ADD_IMAGE : TYPE_DISPLAY_IMAGE;
    }
}
