/*
 * Shows the users who praised a moment as round avatars: for each PraiseEntity only the small
 * portrait is loaded, with R.drawable.default_header_man passed to ImageLoader as the placeholder.
 */
package com.privovik.imuslim.features.moment.details;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.PraiseEntity;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeaderPraiseAdapter extends BaseQuickAdapter<PraiseEntity, BaseViewHolder> {

    public HeaderPraiseAdapter() {
        // Starts with no items, so the avatars appear only after praise data is set on the
        // adapter.
        super(R.layout.item_moment_details_header_praise, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, PraiseEntity item) {
        CircleImageView imageView = holder.getView(R.id.iv_moment_details_header_praise);
        ImageLoader.getInstance().loadImage(item.getPortraitSmall(),R.drawable.default_header_man,imageView);
    }
}
