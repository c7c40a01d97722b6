/*
 * Binds a mixed list of moments in three layouts. Item type 1 is a normal post, 2 is a shared link
 * and 3 is an advance post. convert sends each item to its type's handler. That handler fills the
 * views from the MomentEntity and registers child click ids, which the public ID_ constants let a
 * click handler tell apart. A partial rebind whose first payload is a MomentEntity refreshes only
 * the like and collect controls. The nine-photo click listener is kept in a field and attached to
 * the photo grid on each normal bind.
 */
package com.privovik.imuslim.features.main.dynamic;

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
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeDynamicItemAdapter extends BaseMultiItemQuickAdapter<MomentEntity, BaseViewHolder> {

    /**
     * Each constant is registered with addOnClickListener in a handler below, so a child click
     * callback can compare the clicked view's id against it.
     */
    public static final int ID_NORMAL_AVATAR = R.id.iv_item_moment_normal_avatar;
    public static final int ID_NORMAL_LIKE = R.id.ctv_item_moment_normal_like;
    public static final int ID_NORMAL_COLLECT = R.id.ctv_item_moment_normal_collect;
    public static final int ID_NORMAL_CMMT = R.id.tv_item_moment_normal_comment;
    public static final int ID_SHARE_AVATAR = R.id.iv_item_moment_share_avatar;
    public static final int ID_SHARE_CONTAINER = R.id.ll_item_moment_share_link;
    public static final int ID_SHARE_LIKE = R.id.tv_item_moment_share_like;
    public static final int ID_SHARE_COLLECT = R.id.tv_item_moment_share_collect;
    public static final int ID_SHARE_CMMT = R.id.tv_item_moment_share_comment;
    public static final int ID_NORMAL_ALL_TEXT = R.id.tv_all_text;
    public static final int ID_SHARE_ALL_TEXT = R.id.tv_moment_share_all_text;
    public static final int ID_NORMAL_ATTENTION = R.id.tv_moment_attention;
    public static final int ID_SHARE_ATTENTION = R.id.tv_share_attention;

    /**
     * Can be null until the setter is called. Normal rows bound before then get a null photo click
     * listener.
     */
    private NinePhotoLayout.OnNinePhotoItemClickListener mOnNinePhotoItemClickListener;

    /**
     * super(null) starts the adapter with no data. Each addItemType call maps a MomentEntity item
     * type to the layout inflated for it.
     */
    public HomeDynamicItemAdapter() {
        super(null);
        addItemType(1, R.layout.item_moment_normal);
        addItemType(2, R.layout.item_moment_share);
        addItemType(3, R.layout.item_moment_advance);
    }

    /**
     * With no payload this is a full bind through convert. With a MomentEntity as the first
     * payload, only the like count, liked state and collected state are updated. This avoids
     * reloading the avatar and photos. For example, a type 1 item with praise_num 5 and liked true
     * sets the like text to 5 and checks it. Only the first payload is examined, and a type 3
     * payload changes nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Partial update: only refresh like/collect state
            Object item = payloads.get(0);
            if (item instanceof MomentEntity) {
                MomentEntity momentEntity = (MomentEntity) item;
                if (momentEntity.getItemType() == 1) {
                    AppCompatCheckedTextView ctvLike = holder.getView(R.id.ctv_item_moment_normal_like);
                    AppCompatCheckedTextView ctvCollect = holder.getView(R.id.ctv_item_moment_normal_collect);
                    ctvLike.setText(String.valueOf(momentEntity.getPraise_num()));
                    ctvLike.setChecked(momentEntity.isLiked());
                    ctvCollect.setChecked(momentEntity.isCollected());
                } else if (momentEntity.getItemType() == 2) {
                    AppCompatCheckedTextView ctvLike = holder.getView(R.id.tv_item_moment_share_like);
                    AppCompatCheckedTextView ctvCollect = holder.getView(R.id.tv_item_moment_share_collect);
                    ctvLike.setText(String.valueOf(momentEntity.getPraise_num()));
                    ctvLike.setChecked(momentEntity.isLiked());
                    ctvCollect.setChecked(momentEntity.isCollected());
                }
            } else {
                // Any other payload type goes back to the base adapter's handling.
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    /**
     * An item type outside 1 to 3 binds nothing, so the recycled views keep their previous
     * contents.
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
        AppCompatImageView avatarIv = helper.getView(ID_NORMAL_AVATAR);
        AppCompatTextView nickNameTv = helper.getView(R.id.tv_item_moment_normal_nick_name);
        AppCompatTextView locationTv = helper.getView(R.id.etv_item_moment_normal_lcation);
        AppCompatTextView timeStampTv = helper.getView(R.id.tv_item_moment_normal_timestamp);
        AppCompatCheckedTextView likeTv = helper.getView(ID_NORMAL_LIKE);
        AppCompatCheckedTextView collectTv = helper.getView(ID_NORMAL_COLLECT);
        AppCompatTextView cmmtTv = helper.getView(ID_NORMAL_CMMT);
        AppCompatTextView allTextTv = helper.getView(ID_NORMAL_ALL_TEXT);

        NinePhotoLayout photoLayout = helper.getView(R.id.npl_item_moment_normal_photos);
        AppCompatTextView contentTv = helper.getView(R.id.etv_item_moment_normal_content);
        AppCompatTextView followTv = helper.getView(ID_NORMAL_ATTENTION);

        // The follow button is hidden once the user already follows the author.
        if (item.isFollow()) {
            followTv.setVisibility(View.GONE);
        } else {
            followTv.setVisibility(View.VISIBLE);
        }

        // Holders are recycled, so the previous row may have left a 4-line cap. Resetting it to
        // unlimited lets the pre-draw check see this item's full line count.
        contentTv.setMaxLines(Integer.MAX_VALUE);
        // This one-shot listener runs after layout and before drawing, when getLineCount is valid,
        // and removes itself first so it fires only once per bind. Text of 6 lines is cut to 4 and
        // the all-text view is shown. Text of 3 lines hides it. Returning true lets the frame
        // draw.
        contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentTv.getLineCount() > 4) {
                    contentTv.setMaxLines(4);
                    allTextTv.setVisibility(View.VISIBLE);
                } else {
                    allTextTv.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // The text is set after the listener is added. The next layout therefore measures this
        // text before the listener reads the line count.
        contentTv.setText(item.getContent());

        // A value of 0 hides the location and 1 shows the address. Any other value leaves the
        // visibility from whatever row last used this holder.
        int addressIsManual = item.getAddress_is_manual();
        if (addressIsManual == 0) {
            // 隐藏地址
            locationTv.setVisibility(View.GONE);
        } else if (addressIsManual == 1) {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(item.getAddress());
        }

        // The default header drawable is shown while the avatar loads, or if it fails to load.
        ImageLoader.getInstance().loadCircleImage(item.getPortraitSmall(), R.drawable.default_header_man, avatarIv);
        nickNameTv.setText(item.getUsername());
        timeStampTv.setText(item.getPublish_time());

        likeTv.setText(String.valueOf(item.getPraise_num()));
        likeTv.setChecked(item.isLiked());

        collectTv.setChecked(item.isCollected());

        cmmtTv.setText(String.valueOf(item.getComment_num()));

        // The two lists run in parallel, so index i holds the small and source paths of the same
        // photo. The capacity of 1 is only an initial size.
        List<String> smallImageUrls = new ArrayList<>(1);
        List<String> sourceImageUrls = new ArrayList<>();
        if (item.getImages() != null) {
            for (PhotoEntity imageUrl : item.getImages()) {
                smallImageUrls.add(imageUrl.getSmallPath());
                sourceImageUrls.add(imageUrl.getSourcePath());
            }
            photoLayout.setData(smallImageUrls,sourceImageUrls);
        } else {
            // No images clears the grid, so a recycled row does not show the previous item's
            // photos.
            photoLayout.setData(null);
        }
        photoLayout.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);

        // These ids are the ones for which the base adapter reports child clicks. They match the
        // ID_NORMAL_ constants.
        helper.addOnClickListener(ID_NORMAL_LIKE);
        helper.addOnClickListener(ID_NORMAL_COLLECT);
        helper.addOnClickListener(ID_NORMAL_CMMT);
        helper.addOnClickListener(ID_NORMAL_AVATAR);
        helper.addOnClickListener(ID_NORMAL_ALL_TEXT);
        helper.addOnClickListener(ID_NORMAL_ATTENTION);
    }

    /**
     * Same pattern as the normal type, with a link preview image and title. It has no photo grid
     * and no location.
     */
    private void handleShareType(BaseViewHolder helper, MomentEntity item) {
        AppCompatImageView avatarIv = helper.getView(ID_SHARE_AVATAR);
        AppCompatTextView nickNameTv = helper.getView(R.id.tv_item_moment_share_nick_name);
        AppCompatTextView timeStampTv = helper.getView(R.id.tv_item_moment_share_timestamp);
        AppCompatTextView contentTv = helper.getView(R.id.etv_item_moment_share_content);
        AppCompatImageView linkAvatarIv = helper.getView(R.id.iv_item_moment_share_link_avatar);
        AppCompatTextView linkDescTv = helper.getView(R.id.tv_item_moment_share_link_title);
        AppCompatTextView allTextTv = helper.getView(R.id.tv_moment_share_all_text);
        AppCompatTextView followTv = helper.getView(ID_SHARE_ATTENTION);

        if (item.isFollow()) {
            followTv.setVisibility(View.GONE);
        } else {
            followTv.setVisibility(View.VISIBLE);
        }

        contentTv.setMaxLines(Integer.MAX_VALUE);
        contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentTv.getLineCount() > 4) {
                    contentTv.setMaxLines(4);
                    allTextTv.setVisibility(View.VISIBLE);
                } else {
                    allTextTv.setVisibility(View.GONE);
                }
                return true;
            }
        });
        contentTv.setText(item.getContent());

        ImageLoader.getInstance().loadCircleImage(item.getPortraitSmall(), R.drawable.default_header_man, avatarIv);
        nickNameTv.setText(item.getUsername());
        timeStampTv.setText(item.getPublish_time());

        // The link preview image is loaded without a placeholder drawable, unlike the avatar.
        ImageLoader.getInstance().loadImage(item.getShareImgUrl(), linkAvatarIv);
        linkDescTv.setText(item.getShareText());

        // Partial payload updates in onBindViewHolder also use these like and collect ids.
        AppCompatCheckedTextView likeTv = helper.getView(R.id.tv_item_moment_share_like);
        AppCompatCheckedTextView collectTv = helper.getView(R.id.tv_item_moment_share_collect);
        AppCompatTextView cmmtTv = helper.getView(R.id.tv_item_moment_share_comment);

        likeTv.setText(String.valueOf(item.getPraise_num()));
        likeTv.setChecked(item.isLiked());
        collectTv.setChecked(item.isCollected());

        cmmtTv.setText(String.valueOf(item.getComment_num()));

        // These literal ids equal the ID_SHARE_ constants, including the all-text and attention
        // views.
        helper.addOnClickListener(R.id.tv_item_moment_share_like);
        helper.addOnClickListener(R.id.tv_item_moment_share_comment);
        helper.addOnClickListener(R.id.tv_item_moment_share_collect);
        helper.addOnClickListener(R.id.ll_item_moment_share_link);
        helper.addOnClickListener(R.id.tv_moment_share_all_text);
        helper.addOnClickListener(R.id.iv_item_moment_share_avatar);
        helper.addOnClickListener(R.id.tv_share_attention);
    }

    /**
     * Only the content is bound for this type. The text view is given the adapter position along
     * with the text.
     */
    private void handleAdvanceType(BaseViewHolder helper, MomentEntity item) {
        AppCompatImageView avatarIv = helper.getView(R.id.iv_item_moment_advance_avatar);
        AppCompatTextView nickNameTv = helper.getView(R.id.tv_item_moment_advance_nick_name);
        AppCompatTextView timeStampTv = helper.getView(R.id.tv_item_moment_advance_timestamp);
        AppCompatTextView clickToViewTv = helper.getView(R.id.tv_item_moment_advance_click_to_view);

        ExpandableTextView contentTv = helper.getView(R.id.etv_item_moment_advance_content);

        NinePhotoLayout photoLayout = helper.getView(R.id.npl_item_moment_advance_photos);

        contentTv.setText(item.getContent(), helper.getAdapterPosition());
    }

    /**
     * Takes effect only for normal rows bound after this call. Rows already on screen keep the
     * listener they were bound with until they rebind.
     */
    public void setOnNinePhotoItemClickListener(NinePhotoLayout.OnNinePhotoItemClickListener onNinePhotoItemClickListener) {
        mOnNinePhotoItemClickListener = onNinePhotoItemClickListener;
    }
}
