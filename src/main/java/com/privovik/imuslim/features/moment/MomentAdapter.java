/*
 * Binds moment entities to one of three row layouts chosen by item type, and publishes the ids of
 * clickable child views so a child-click handler can tell which control was tapped. A full bind
 * goes through convert, which hands the row to a per-type method that fills it and registers its
 * clickable children. A partial bind carrying a MomentEntity payload refreshes only the like count
 * and the like and collect checked states of a type 1 or type 2 row. The photo-grid click listener
 * is kept on the adapter and given to each normal row's grid as it binds, so rows bound before it
 * is set keep the earlier listener.
 */
package com.privovik.imuslim.features.moment;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.ExpandableTextView;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class MomentAdapter extends BaseMultiItemQuickAdapter<MomentEntity, BaseViewHolder> {

    /**
     * Ids of the normal layout's clickable children, the same four that handleNormalType registers
     * with addOnClickListener, so a click handler can compare a clicked view's id against them.
     */
    public static final int ID_NORMAL_AVATAR = R.id.iv_item_moment_normal_avatar;
    public static final int ID_NORMAL_LIKE = R.id.ctv_item_moment_normal_like;
    public static final int ID_NORMAL_COLLECT = R.id.ctv_item_moment_normal_collect;
    public static final int ID_NORMAL_CMMT = R.id.tv_item_moment_normal_comment;

    /**
     * Ids of the share layout's clickable children, including the link container, matching the
     * five that handleShareType registers.
     */
    public static final int ID_SHARE_AVATAR = R.id.iv_item_moment_share_avatar;
    public static final int ID_SHARE_CONTAINER = R.id.ll_item_moment_share_link;
    public static final int ID_SHARE_LIKE = R.id.tv_item_moment_share_like;
    public static final int ID_SHARE_CMMT = R.id.tv_item_moment_share_comment;
    public static final int ID_SHARE_COLLECT = R.id.tv_item_moment_share_collect;

    /**
     * Null until setOnNinePhotoItemClickListener is called; one instance is shared by every normal
     * row's photo grid.
     */
    private NinePhotoLayout.OnNinePhotoItemClickListener mOnNinePhotoItemClickListener;

    public MomentAdapter() {
        // No data list is given here; items reach the adapter later through the base adapter.
        super(null);
        // item types: 1 = normal, 2 = share, 3 = advance
        addItemType(1, R.layout.item_moment_normal);
        addItemType(2, R.layout.item_moment_share);
        addItemType(3, R.layout.item_moment_advance);
    }

    /**
     * Lets a like or collect change update a row without rebinding it in full: an empty payload
     * list or a payload that is not a MomentEntity falls back to the normal bind path.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, so any further payloads queued for the same row are
            // ignored.
            Object payload = payloads.get(0);
            if (payload instanceof MomentEntity) {
                MomentEntity entity = (MomentEntity) payload;
                // The payload's own item type selects which ids to look up, so it is expected to
                // match the layout of the row at position; a type 3 payload leaves the row
                // unchanged.
                if (entity.getItemType() == 1) {
                    AppCompatCheckedTextView ctvNormalLike = holder.getView(R.id.ctv_item_moment_normal_like);
                    AppCompatCheckedTextView ctvNormalCollect = holder.getView(R.id.ctv_item_moment_normal_collect);
                    // The count goes through String.valueOf because TextView.setText(int) would
                    // treat the number as a string resource id; the comment count is not touched
                    // on this path.
                    ctvNormalLike.setText(String.valueOf(entity.getPraise_num()));
                    ctvNormalLike.setChecked(entity.isLiked());
                    ctvNormalCollect.setChecked(entity.isCollected());
                } else if (entity.getItemType() == 2) {
                    AppCompatCheckedTextView tvShareLike = holder.getView(R.id.tv_item_moment_share_like);
                    AppCompatCheckedTextView tvShareCollect = holder.getView(R.id.tv_item_moment_share_collect);
                    tvShareLike.setText(String.valueOf(entity.getPraise_num()));
                    tvShareLike.setChecked(entity.isLiked());
                    tvShareCollect.setChecked(entity.isCollected());
                }
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    /**
     * Item types other than 1, 2 and 3 match no branch, so such a row keeps whatever its reused
     * views already showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, MomentEntity item) {
        if (item.getItemType() == 1) {
            handleNormalType(helper, item);
        } else if (item.getItemType() == 3) {
            handleAdvanceType(helper, item);
        } else if (item.getItemType() == 2) {
            handleShareType(helper, item);
        }
    }

    private void handleNormalType(BaseViewHolder helper, MomentEntity item) {
        AppCompatImageView ivAvatar = helper.getView(R.id.iv_item_moment_normal_avatar);
        AppCompatTextView tvNickName = helper.getView(R.id.tv_item_moment_normal_nick_name);
        AppCompatTextView tvTime = helper.getView(R.id.tv_item_moment_normal_timestamp);

        AppCompatCheckedTextView ctvLike = helper.getView(R.id.ctv_item_moment_normal_like);
        AppCompatCheckedTextView ctvCollect = helper.getView(R.id.ctv_item_moment_normal_collect);
        AppCompatTextView tvComment = helper.getView(R.id.tv_item_moment_normal_comment);
        NinePhotoLayout nplPhotos = helper.getView(R.id.npl_item_moment_normal_photos);

        ExpandableTextView etvContent = helper.getView(R.id.etv_item_moment_normal_content);
        etvContent.setText(item.getContent(), helper.getAdapterPosition());

        ImageLoader.getInstance().loadCircleImage(item.getPortraitSmall(), R.drawable.default_header_man, ivAvatar);
        tvNickName.setText(item.getUsername());
        tvTime.setText(item.getPublish_time());

        // Counts are converted to String because an int passed to setText is read as a resource id
        // rather than as text.
        ctvLike.setText(String.valueOf(item.getPraise_num()));
        ctvLike.setChecked(item.isLiked());
        ctvCollect.setChecked(item.isCollected());
        tvComment.setText(String.valueOf(item.getComment_num()));

        // Collects the small-size path of each image in order; a null image list hands the grid
        // null, while an empty list hands it an empty list.
        List<String> photos = new ArrayList<>(1);
        if (item.getImages() != null) {
            for (PhotoEntity photo : item.getImages()) {
                photos.add(photo.getSmallPath());
            }
            nplPhotos.setData(photos);
        } else {
            nplPhotos.setData(null);
        }

        // Set on every bind because holders are reused, which carries the adapter's current
        // listener into the row.
        nplPhotos.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);

        // These registrations route taps to the base adapter's child-click listener; the ids are
        // the ID_NORMAL_* constants above.
        helper.addOnClickListener(R.id.ctv_item_moment_normal_like);
        helper.addOnClickListener(R.id.ctv_item_moment_normal_collect);
        helper.addOnClickListener(R.id.tv_item_moment_normal_comment);
        helper.addOnClickListener(R.id.iv_item_moment_normal_avatar);
    }

    private void handleShareType(BaseViewHolder helper, MomentEntity item) {
        AppCompatImageView ivAvatar = helper.getView(R.id.iv_item_moment_share_avatar);
        AppCompatTextView tvNickName = helper.getView(R.id.tv_item_moment_share_nick_name);
        AppCompatTextView tvTime = helper.getView(R.id.tv_item_moment_share_timestamp);
        ExpandableTextView etvContent = helper.getView(R.id.etv_item_moment_share_content);
        AppCompatImageView ivLink = helper.getView(R.id.iv_item_moment_share_link_avatar);
        AppCompatTextView tvLinkTip = helper.getView(R.id.tv_item_moment_share_link_title);

        etvContent.setText(item.getContent(), helper.getAdapterPosition());

        ImageLoader.getInstance().loadCircleImage(item.getPortraitSmall(), R.drawable.default_header_man, ivAvatar);
        tvNickName.setText(item.getUsername());
        tvTime.setText(item.getPublish_time());

        // Fills the embedded link preview with the shared image and text.
        ImageLoader.getInstance().loadImage(item.getShareImgUrl(), ivLink);
        tvLinkTip.setText(item.getShareText());

        AppCompatCheckedTextView tvLike = helper.getView(R.id.tv_item_moment_share_like);
        AppCompatCheckedTextView tvCollect = helper.getView(R.id.tv_item_moment_share_collect);
        AppCompatTextView tvComment = helper.getView(R.id.tv_item_moment_share_comment);
        tvLike.setText(String.valueOf(item.getPraise_num()));
        tvLike.setChecked(item.isLiked());
        tvCollect.setChecked(item.isCollected());
        tvComment.setText(String.valueOf(item.getComment_num()));

        // The link container is registered alongside like, comment, collect and avatar, so a tap
        // on the preview reaches the child-click listener as ID_SHARE_CONTAINER.
        helper.addOnClickListener(R.id.tv_item_moment_share_like);
        helper.addOnClickListener(R.id.tv_item_moment_share_comment);
        helper.addOnClickListener(R.id.tv_item_moment_share_collect);
        helper.addOnClickListener(R.id.ll_item_moment_share_link);
        helper.addOnClickListener(R.id.iv_item_moment_share_avatar);
    }

    /**
     * The advance layout's only filled field is the content text, set with the adapter position as
     * in the other two types.
     */
    private void handleAdvanceType(BaseViewHolder helper, MomentEntity item) {
        AppCompatImageView ivAvatar = helper.getView(R.id.iv_item_moment_advance_avatar);
        AppCompatTextView tvNickName = helper.getView(R.id.tv_item_moment_advance_nick_name);
        AppCompatTextView tvTime = helper.getView(R.id.tv_item_moment_advance_timestamp);
        AppCompatTextView tvClickToView = helper.getView(R.id.tv_item_moment_advance_click_to_view);
        ExpandableTextView etvContent = helper.getView(R.id.etv_item_moment_advance_content);
        NinePhotoLayout nplPhotos = helper.getView(R.id.npl_item_moment_advance_photos);

        etvContent.setText(item.getContent(), helper.getAdapterPosition());
    }

    /**
     * Affects rows bound from now on; a row already on screen picks up the new listener only when
     * it is rebound.
     */
    public void setOnNinePhotoItemClickListener(NinePhotoLayout.OnNinePhotoItemClickListener listener) {
        mOnNinePhotoItemClickListener = listener;
    }

}
