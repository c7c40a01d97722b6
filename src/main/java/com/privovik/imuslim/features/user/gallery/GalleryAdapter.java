/*
 * Fills each album row with the album's name, photo count, creation time and intro text, and loads
 * the album's small cover image into a rounded image view. The row container is registered for
 * child clicks, so the adapter's item-child click listener receives taps on it.
 */
package com.privovik.imuslim.features.user.gallery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.AlbumEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Locale;

public class GalleryAdapter extends BaseQuickAdapter<AlbumEntity, BaseViewHolder> {

    public GalleryAdapter() {
        super(R.layout.item_member_album, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumEntity item) {
        // Registering the container id makes taps on it reach the adapter's child-click listener
        // rather than only the plain item click listener.
        helper.addOnClickListener(R.id.cl_member_album_container);

        helper.setText(R.id.tv_member_album_title, item.getName());
        // The count is formatted with the device's default locale, so the digits follow the user's
        // settings.
        helper.setText(R.id.tv_member_album_count, String.format(Locale.getDefault(), "照片 %d 张", item.getPhoto_num()));
        helper.setText(R.id.tv_member_album_time, "创建时间：" + item.getCreate_time());
        helper.setText(R.id.tv_member_album_hint, item.getAlbum_intro());

        RoundedImageView roundedImageView = helper.getView(R.id.iv_member_album_cover);
        // A drawable resource is passed along with the cover URL and the target view.
        ImageLoader.getInstance().loadImage(item.getCoverSmall(), R.drawable.shape_gold_corner_5, roundedImageView);
    }
}
