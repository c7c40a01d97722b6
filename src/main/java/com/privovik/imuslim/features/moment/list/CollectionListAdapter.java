/*
 * Renders moments as list rows, choosing the layout and binding by each item's type. The
 * constructor registers layouts for types 1 and 2, and convert dispatches to the matching handler.
 * Normal rows show the date, text and a photo grid; share rows show the date, text, a link image
 * and a title. Each row's more button is reported as a child click, and photo taps go to the
 * listener the owner sets.
 */
package com.privovik.imuslim.features.moment.list;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends BaseMultiItemQuickAdapter<MomentEntity, BaseViewHolder> {

    public CollectionListAdapter() {
        // Starts with no data; the activity supplies lists later through setNewData and addData.
        super(null);
        addItemType(1, R.layout.item_moment_home_normal);
        addItemType(2, R.layout.item_moment_home_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentEntity item) {
        // item types: 1 normal, 3 advance, 2 share
        if (item.getItemType() == 1) {
            handleNormalType(helper, item);
        } else if (item.getItemType() == 3) {
            handleAdvanceType(helper, item);
        } else if (item.getItemType() == 2) {
            handleShareType(helper, item);
        }
    }

    private void handleNormalType(BaseViewHolder helper, MomentEntity item) {
        helper.<AppCompatTextView>getView(R.id.tv_item_moment_home_normal_date).setText(item.getPublish_time());
        NinePhotoLayout ninePhotoLayout = helper.getView(R.id.npl_item_moment_home_normal_photos);
        helper.<AppCompatTextView>getView(R.id.etv_item_moment_home_normal_content).setText(item.getContent());
        // Only each photo's source path is kept, in image order.
        List<String> photos = new ArrayList<>(1);
        if (item.getImages() != null) {
            for (PhotoEntity photoEntity : item.getImages()) {
                photos.add(photoEntity.getSourcePath());
            }
            ninePhotoLayout.setData(photos);
        } else {
            // The grid is set on every bind, even without images, so a recycled row is given this
            // item's state.
            ninePhotoLayout.setData(null);
        }

        // Registers the more button for setOnItemChildClickListener, which the activity uses to
        // open the options dialog.
        helper.addOnClickListener(R.id.tv_item_moment_more);
        // Attached on each bind, so whatever listener is set at that moment is used; set it before
        // rows are bound.
        ninePhotoLayout.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);
    }

    private void handleAdvanceType(BaseViewHolder helper, MomentEntity item) {
    }

    private void handleShareType(BaseViewHolder helper, MomentEntity item) {
        helper.<AppCompatTextView>getView(R.id.tv_item_moment_home_share_date).setText(item.getPublish_time());
        AppCompatTextView content = helper.getView(R.id.etv_item_moment_home_share_content);
        AppCompatImageView shareImage = helper.getView(R.id.iv_item_moment_home_share_link_avatar);
        AppCompatTextView shareTitle = helper.getView(R.id.tv_item_moment_home_share_link_title);

        content.setText(item.getContent());
        ImageLoader.getInstance().loadImage(item.getShareImgUrl(), shareImage);
        shareTitle.setText(item.getShareText());
        // Share rows use a different more-button id, which is also reported as a child click.
        helper.addOnClickListener(R.id.tv_item_share_more);
    }


    private NinePhotoLayout.OnNinePhotoItemClickListener mOnNinePhotoItemClickListener;

    public void setOnNinePhotoItemClickListener(NinePhotoLayout.OnNinePhotoItemClickListener ninePhotoItemClickListener) {
        this.mOnNinePhotoItemClickListener = ninePhotoItemClickListener;
    }
}
