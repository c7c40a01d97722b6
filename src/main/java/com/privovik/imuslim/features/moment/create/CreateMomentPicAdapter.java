/*
 * Drives the grid of picture slots used when composing a moment. Entries of type 1 show a fixed
 * add-photo image, and entries of type 2 load the compressed file of their LocalMedia. Both types
 * inflate the same layout, so convert alone decides how a slot looks.
 */
package com.privovik.imuslim.features.moment.create;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.ForceClickRSImageView;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.MtPictureEntity;
import com.luck.picture.lib.entity.LocalMedia;

public class CreateMomentPicAdapter extends BaseMultiItemQuickAdapter<MtPictureEntity, BaseViewHolder> {

    public CreateMomentPicAdapter() {
        // No initial list is passed; entries are added after construction.
        super(null);
        // 1: "add picture" placeholder, 2: selected picture
        addItemType(1, R.layout.item_create_moment_pic);
        addItemType(2, R.layout.item_create_moment_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, MtPictureEntity item) {
        ForceClickRSImageView imageView = helper.getView(R.id.iv_item_create_moment_add_image);
        if (item.getItemType() == 1) {
            imageView.setImageResource(R.drawable.add_photo_image);
        } else {
            LocalMedia localMedia = item.getLocalMedia();
            // Loads from the compressed path, so a type 2 entry must carry a LocalMedia whose
            // compressed path points at the picture to show.
            ImageLoader.getInstance().loadImage(localMedia.getCompressPath(), imageView);
        }
    }
}
