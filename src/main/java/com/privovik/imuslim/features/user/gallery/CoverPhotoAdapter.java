/*
 * Binds each photo to a row one third of the screen tall and loads the photo's small image into
 * the row's image view; the height is worked out on the first bind and kept in a field for later
 * binds.
 */
package com.privovik.imuslim.features.user.gallery;

import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.PhotoEntity;

public class CoverPhotoAdapter extends BaseQuickAdapter<PhotoEntity, BaseViewHolder> {

    private int itemHeight;

    public CoverPhotoAdapter() {
        super(R.layout.item_cover_photo_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoEntity item) {
        // Zero means the height has not been computed yet. For example, a display 1920 pixels tall
        // gives rows 640 pixels high, and integer division drops any remainder.
        if (itemHeight == 0) {
            itemHeight = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        }
        // The row's existing layout params are changed in place and set again, so the height holds
        // even when a recycled row is bound to another photo.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.height = itemHeight;
        helper.itemView.setLayoutParams(params);

        AppCompatImageView photoIv = helper.getView(R.id.iv_photo);
        ImageLoader.getInstance().loadImage(item.getSmallPath(), photoIv);
    }
}
