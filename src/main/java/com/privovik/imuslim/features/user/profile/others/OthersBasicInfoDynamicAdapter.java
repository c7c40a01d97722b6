/*
 * Binds a user's moment entries into a RecyclerView, choosing one of three row layouts by each
 * entity's item type. A full bind goes through convert, which hands each row to one handler per
 * type. A partial refresh whose first payload is an entity updates only the like and collect state
 * of normal and share rows. Normal and share rows register child views for clicks, and their ids
 * are public constants so the list's owner can tell the taps apart. The nine-photo click listener
 * is adapter state, applied to normal rows each time they bind.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.ExpandableTextView;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.OthersDynamicEntity;
import com.privovik.imuslim.data.entities.OthersDynamicPhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class OthersBasicInfoDynamicAdapter extends BaseMultiItemQuickAdapter<OthersDynamicEntity, BaseViewHolder> {
    // Normal
    public static final int ID_NORMAL_AVATAR = R.id.iv_item_moment_normal_avatar1;
    /**
     * With ID_NORMAL_AVATAR above, these are the six views that handleNormalType registers for
     * child clicks, so comparing a clicked view's id with them identifies the action on a normal
     * row.
     */
    public static final int ID_NORMAL_ATTENTION = R.id.tv_moment_attention1;
    public static final int ID_NORMAL_LIKE = R.id.ctv_item_moment_normal_like1;
    public static final int ID_NORMAL_CMMT = R.id.tv_item_moment_normal_comment1;
    public static final int ID_NORMAL_COLLECT = R.id.ctv_item_moment_normal_collect1;
    public static final int ID_NORMAL_ALL_TEXT = R.id.tv_all_text1;

    // Share
    public static final int ID_SHARE_AVATAR = R.id.iv_item_moment_share_avatar1;
    /**
     * With ID_SHARE_AVATAR above and ID_SHARE_CONTAINER below, these are the seven views that
     * handleShareType registers. The link container has no normal-row counterpart.
     */
    public static final int ID_SHARE_ATTENTION = R.id.tv_share_attention1;
    public static final int ID_SHARE_LIKE = R.id.tv_item_moment_share_like1;
    public static final int ID_SHARE_CMMT = R.id.tv_item_moment_share_comment1;
    public static final int ID_SHARE_COLLECT = R.id.tv_item_moment_share_collect1;
    public static final int ID_SHARE_ALL_TEXT = R.id.tv_moment_share_all_text1;
    public static final int ID_SHARE_CONTAINER = R.id.ll_item_moment_share_link1;

    /**
     * Shared by every normal row and read each time one binds; it is null until the setter is
     * called.
     */
    private NinePhotoLayout.OnNinePhotoItemClickListener mOnNinePhotoItemClickListener;

    public OthersBasicInfoDynamicAdapter() {
        // Passing null starts the adapter with no items; the item types must be registered before
        // any row is created.
        super(null);

        // Item types: 1 normal, 2 share, 3 advance
        addItemType(1, R.layout.item_dynamic_normal);
        addItemType(2, R.layout.item_dynamic_share);
        addItemType(3, R.layout.item_dynamic_advance);
    }

    /**
     * An entity payload rebinds only the like count, like state and collect state, so a like or
     * collect toggle does not reload images or rerun the text measurement.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read. If several notifications were merged, later payloads
            // are ignored, so the entity passed should carry the latest counts.
            Object payload = payloads.get(0);
            if (payload instanceof OthersDynamicEntity) {
                OthersDynamicEntity entity = (OthersDynamicEntity) payload;
                // Example: a normal entity with praise_num 12, liked true and collected false
                // shows "12" on the like view, checks it, and unchecks collect. A type 3 entity
                // matches neither branch, so an entity payload for an advance row changes nothing.
                if (entity.getItemType() == 1) {
                    AppCompatCheckedTextView likeCtv = holder.getView(R.id.ctv_item_moment_normal_like1);
                    AppCompatCheckedTextView collectCtv = holder.getView(R.id.ctv_item_moment_normal_collect1);

                    likeCtv.setText(String.valueOf(entity.getPraise_num()));
                    likeCtv.setChecked(entity.isLiked());

                    collectCtv.setChecked(entity.isCollected());
                } else if (entity.getItemType() == 2) {
                    AppCompatCheckedTextView likeCtv = holder.getView(R.id.tv_item_moment_share_like1);
                    AppCompatCheckedTextView collectCtv = holder.getView(R.id.tv_item_moment_share_collect1);

                    likeCtv.setText(String.valueOf(entity.getPraise_num()));
                    likeCtv.setChecked(entity.isLiked());

                    collectCtv.setChecked(entity.isCollected());
                }
            } else {
                // Any other payload object falls back to the base class's bind path.
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, OthersDynamicEntity item) {
        // An item type outside 1 to 3 binds nothing here.
        if (item.getItemType() == 1) {
            handleNormalType(holder, item);
        } else if (item.getItemType() == 3) {
            handleAdvanceType(holder, item);
        } else if (item.getItemType() == 2) {
            handleShareType(holder, item);
        }
    }

    /* Handle for normal type. */
    private void handleNormalType(BaseViewHolder holder, OthersDynamicEntity dynamicEntity) {
        AppCompatImageView avatarIv = holder.getView(R.id.iv_item_moment_normal_avatar1);
        AppCompatTextView nickNameTv = holder.getView(R.id.tv_item_moment_normal_nick_name1);
        AppCompatTextView timestampTv = holder.getView(R.id.tv_item_moment_normal_timestamp1);
        AppCompatCheckedTextView likeCtv = holder.getView(R.id.ctv_item_moment_normal_like1);
        AppCompatCheckedTextView collectCtv = holder.getView(R.id.ctv_item_moment_normal_collect1);
        AppCompatTextView commentTv = holder.getView(R.id.tv_item_moment_normal_comment1);
        AppCompatTextView allTextTv = holder.getView(R.id.tv_all_text1);
        NinePhotoLayout photosLayout = holder.getView(R.id.npl_item_moment_normal_photos1);
        AppCompatTextView expandableTv = holder.getView(R.id.etv_item_moment_normal_content1);
        AppCompatTextView attentionTv = holder.getView(R.id.tv_moment_attention1);

        // Made visible explicitly when not following, because a recycled row may still be hidden
        // from a previous item.
        if (dynamicEntity.isFollow()) {
            attentionTv.setVisibility(View.GONE);
        } else {
            attentionTv.setVisibility(View.VISIBLE);
        }

        // Added before the text is set, so it runs on the first draw after this bind. It removes
        // itself at once, firing once per bind, and returning true lets that draw go ahead.
        // Example: content that lays out to 6 lines is clamped to 4 and the all-text view appears;
        // content of 3 lines stays as is and the all-text view is hidden.
        expandableTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                expandableTv.getViewTreeObserver().removeOnPreDrawListener(this);
                if (expandableTv.getLineCount() > 4) {
                    expandableTv.setMaxLines(4);
                    allTextTv.setVisibility(View.VISIBLE);
                } else {
                    allTextTv.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // The line limit is lifted before the text is set, so the pre-draw check counts the full
        // text. A 4-line limit left by a previously bound item would cap the count at 4 and hide
        // the all-text view wrongly.
        expandableTv.setMaxLines(Integer.MAX_VALUE);
        expandableTv.setText(dynamicEntity.getContent());

        ImageLoader.getInstance().loadCircleImage(dynamicEntity.getPortraitSmall(), R.drawable.default_header_man, avatarIv);
        nickNameTv.setText(dynamicEntity.getUsername());
        timestampTv.setText(dynamicEntity.getPublish_time());
        likeCtv.setText(String.valueOf(dynamicEntity.getPraise_num()));
        likeCtv.setChecked(dynamicEntity.isLiked());
        collectCtv.setChecked(dynamicEntity.isCollected());
        commentTv.setText(String.valueOf(dynamicEntity.getComment_num()));

        // Thumbnails use each photo's small path. A null image list passes null to the layout,
        // while an empty list passes an empty list.
        List<String> list = new ArrayList<>(1);
        if (dynamicEntity.getImages() != null) {
            for (OthersDynamicPhotoEntity photoEntity : dynamicEntity.getImages()) {
                list.add(photoEntity.getSmallPath());
            }
            photosLayout.setData(list);
        } else {
            photosLayout.setData(null);
        }
        // Reapplied on each bind, so a recycled row picks up the adapter's current listener.
        photosLayout.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);

        // These registrations send taps on the listed views to the adapter's item-child click
        // callback instead of the row's item click.
        holder.addOnClickListener(R.id.ctv_item_moment_normal_like1);
        holder.addOnClickListener(R.id.ctv_item_moment_normal_collect1);
        holder.addOnClickListener(R.id.tv_item_moment_normal_comment1);
        holder.addOnClickListener(R.id.iv_item_moment_normal_avatar1);
        holder.addOnClickListener(R.id.tv_all_text1);
        holder.addOnClickListener(R.id.tv_moment_attention1);
    }

    /* Handle for share type. */
    private void handleShareType(BaseViewHolder holder, OthersDynamicEntity dynamicEntity) {
        AppCompatImageView avatarIv = holder.getView(R.id.iv_item_moment_share_avatar1);
        AppCompatTextView nickNameTv = holder.getView(R.id.tv_item_moment_share_nick_name1);
        AppCompatTextView timestampTv = holder.getView(R.id.tv_item_moment_share_timestamp1);
        AppCompatTextView expandableTv = holder.getView(R.id.etv_item_moment_share_content1);
        AppCompatImageView linkAvatarIv = holder.getView(R.id.iv_item_moment_share_link_avatar1);
        AppCompatTextView linkTitleTv = holder.getView(R.id.tv_item_moment_share_link_title1);
        AppCompatTextView allTextTv = holder.getView(R.id.tv_moment_share_all_text1);
        AppCompatTextView attentionTv = holder.getView(R.id.tv_share_attention1);

        if (dynamicEntity.isFollow()) {
            attentionTv.setVisibility(View.GONE);
        } else {
            attentionTv.setVisibility(View.VISIBLE);
        }

        expandableTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                expandableTv.getViewTreeObserver().removeOnPreDrawListener(this);
                if (expandableTv.getLineCount() > 4) {
                    expandableTv.setMaxLines(4);
                    allTextTv.setVisibility(View.VISIBLE);
                } else {
                    allTextTv.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Same reset-then-measure order as in handleNormalType, applied to the share row's content
        // text.
        expandableTv.setMaxLines(Integer.MAX_VALUE);
        expandableTv.setText(dynamicEntity.getContent());

        ImageLoader.getInstance().loadCircleImage(dynamicEntity.getPortraitSmall(), R.drawable.default_header_man, avatarIv);
        nickNameTv.setText(dynamicEntity.getUsername());
        timestampTv.setText(dynamicEntity.getPublish_time());

        // Share rows show a link preview image and title from the entity instead of a photo grid.
        ImageLoader.getInstance().loadImage(dynamicEntity.getShareImgUrl(), linkAvatarIv);
        linkTitleTv.setText(dynamicEntity.getShareText());

        AppCompatCheckedTextView likeCtv = holder.getView(R.id.tv_item_moment_share_like1);
        AppCompatCheckedTextView collectCtv = holder.getView(R.id.tv_item_moment_share_collect1);
        AppCompatTextView commentTv = holder.getView(R.id.tv_item_moment_share_comment1);

        likeCtv.setText(String.valueOf(dynamicEntity.getPraise_num()));
        likeCtv.setChecked(dynamicEntity.isLiked());
        collectCtv.setChecked(dynamicEntity.isCollected());
        commentTv.setText(String.valueOf(dynamicEntity.getComment_num()));

        holder.addOnClickListener(R.id.tv_item_moment_share_like1);
        holder.addOnClickListener(R.id.tv_item_moment_share_comment1);
        holder.addOnClickListener(R.id.tv_item_moment_share_collect1);
        holder.addOnClickListener(R.id.ll_item_moment_share_link1);
        holder.addOnClickListener(R.id.tv_moment_share_all_text1);
        holder.addOnClickListener(R.id.iv_item_moment_share_avatar1);
        holder.addOnClickListener(R.id.tv_share_attention1);
    }

    /* Handle for advance type. */
    private void handleAdvanceType(BaseViewHolder holder, OthersDynamicEntity item) {
        AppCompatImageView avatar = holder.getView(R.id.iv_item_moment_advance_avatar1);
        AppCompatTextView nickNameTv = holder.getView(R.id.tv_item_moment_advance_nick_name1);
        AppCompatTextView timestampTv = holder.getView(R.id.tv_item_moment_advance_timestamp1);
        AppCompatTextView clickToViewTv = holder.getView(R.id.tv_item_moment_advance_click_to_view1);
        ExpandableTextView contentEtv = holder.getView(R.id.etv_item_moment_advance_content1);
        NinePhotoLayout photosLayout = holder.getView(R.id.npl_item_moment_advance_photos1);

        // Only the content text is filled, with the row's adapter position passed alongside it;
        // none of this row's views are registered for item-child clicks.
        contentEtv.setText(item.getContent(), holder.getAdapterPosition());
    }

    /**
     * Takes effect on rows bound after the call; normal rows already on screen keep their listener
     * until they rebind.
     */
    public void setOnNinePhotoItemClickListener(NinePhotoLayout.OnNinePhotoItemClickListener onNinePhotoItemClickListener) {
        mOnNinePhotoItemClickListener = onNinePhotoItemClickListener;
    }
}
