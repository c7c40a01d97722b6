/*
 * Binds each PhotoEntity into item_photo_list by loading its small-size image path into the
 * rounded square image view, with shape_gold_corner_5 passed to the image loader. The adapter
 * starts with no data.
 */
package com.privovik.imuslim.features.user.gallery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.RoundedSquareImageView;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.PhotoEntity;

public class PhotoAdapter extends BaseQuickAdapter<PhotoEntity, BaseViewHolder> {

    public PhotoAdapter() {
        super(R.layout.item_photo_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoEntity item) {
        RoundedSquareImageView iv = helper.getView(R.id.iv_photo);
        ImageLoader.getInstance().loadImage(item.getSmallPath(), R.drawable.shape_gold_corner_5, iv);
    }
}
