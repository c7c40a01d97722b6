/*
 * Binds moment feed entries into a RecyclerView list, choosing one of several row layouts for each
 * entry. The constructor pairs each numeric item type with a layout, and convert sends each entry
 * to a handler picked by that same type, so each handler can only look up view ids that exist in
 * its type's layout. Handlers fill in date and content text, photo grids or link previews, and
 * register clickable child ids that the base adapter reports to its item-child click listener. One
 * stored photo click listener is attached to photo grids as rows are bound, so it should be set
 * before rows are shown.
 */
package com.privovik.imuslim.features.moment.list;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;

import java.util.ArrayList;
import java.util.List;

public class CreatedListAdapter extends BaseMultiItemQuickAdapter<FriendsDynamicEntity, BaseViewHolder> {

    /**
     * Exposes the follow row's link container id so click handling can compare a clicked view id
     * against it; the same id is registered as a clickable child in handleFollowType.
     */
    public static int LL_ITEM_MOMENT_FOLLOW_LINK = R.id.ll_item_moment_follow_link;

    /**
     * Shared by every photo grid this adapter binds; it stays null until
     * setOnNinePhotoItemClickListener is called, and a row keeps whatever value the field held
     * when that row was bound.
     */
    private NinePhotoLayout.OnNinePhotoItemClickListener mOnNinePhotoItemClickListener;

    public CreatedListAdapter() {
        // Passing null gives an adapter with no rows; entries are supplied later through the base
        // adapter.
        super(null);
        addItemType(1, R.layout.item_moment_head);//头条类型
        addItemType(2, R.layout.item_moment_cover);//封面类型
        addItemType(3, R.layout.item_moment_advance_v2);
        addItemType(4, R.layout.item_moment_follow);//关注类型
        addItemType(5, R.layout.item_moment_home_normal);
        // Types 6 and 10 to 15 all use item_moment_home_share, and convert renders each of them
        // with handleShareType.
        addItemType(6, R.layout.item_moment_home_share);
        // Types 7 and 8 have their own layouts but reuse the normal and share handlers, so those
        // layouts must carry the same view ids as item_moment_home_normal and
        // item_moment_home_share.
        addItemType(7, R.layout.item_moment_home_normal7);
        addItemType(8, R.layout.item_moment_home_share8);
        addItemType(9, R.layout.item_moment_home_infro);
        addItemType(10, R.layout.item_moment_home_share);
        addItemType(11, R.layout.item_moment_home_share);
        addItemType(12, R.layout.item_moment_home_share);
        addItemType(13, R.layout.item_moment_home_share);
        addItemType(14, R.layout.item_moment_home_share);
        addItemType(15, R.layout.item_moment_home_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsDynamicEntity item) {
        // The type tests do not follow numeric order: 5 and 7 share handleNormalType, 6 and 8
        // share handleShareType, and the final else sends 10 to 15, and any other value, to
        // handleShareType.
        if (item.getItemType() == 5) {
            handleNormalType(helper, item);
        } else if (item.getItemType() == 1) {
            handleHeadType(helper, item);
        } else if (item.getItemType() == 2) {
            handleCoverType(helper, item);
        } else if (item.getItemType() == 6) {
            handleShareType(helper, item);
        } else if (item.getItemType() == 3) {
            handleAdvanceType(helper, item);
        } else if (item.getItemType() == 4) {
            handleFollowType(helper, item);
        } else if (item.getItemType() == 7) {
            handleNormalType(helper, item);
        } else if (item.getItemType() == 8) {
            handleShareType(helper, item);
        } else if (item.getItemType() == 9) {
            handleInfroType(helper, item);
        } else {
            handleShareType(helper, item);
        }
    }

    /**
     * Info rows show only date and content text and expose their more button as a clickable child.
     */
    private void handleInfroType(BaseViewHolder helper, FriendsDynamicEntity item) {
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_infro_date)).setText(item.getCreate_time());
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_infro_content)).setText(item.getContent());
        helper.addOnClickListener(R.id.tv_item_infro_more);
    }

    private void handleFollowType(BaseViewHolder helper, FriendsDynamicEntity item) {
        LinearLayout linkLayout = helper.getView(R.id.ll_item_moment_follow_link);

        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_follow_date)).setText(item.getCreate_time());
        ((AppCompatTextView) helper.getView(R.id.etv_item_moment_follow_content)).setText(item.getContent());

        AppCompatImageView imageView = helper.getView(R.id.iv_item_moment_follow_link_avatar);
        // The avatar comes from otherData's small portrait path; this line dereferences otherData
        // and its portrait without null checks, so follow entries need both.
        ImageLoader.getInstance().loadImage(item.getOtherData().getPortrait().getSmallPath(), imageView);
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_follow_name)).setText(item.getOtherData().getUsername() + " - " + item.getOtherData().getInfo());
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_follow_info)).setText(item.getOtherData().getLive_city());

        // The more button and the whole link container both report through the adapter's
        // child-click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.tv_item_follow_more);
        helper.addOnClickListener(R.id.ll_item_moment_follow_link);
    }

    private void handleCoverType(BaseViewHolder helper, FriendsDynamicEntity item) {
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_cover_date)).setText(item.getCreate_time());
        ((AppCompatTextView) helper.getView(R.id.etv_item_moment_cover_content)).setText(item.getContent());

        NinePhotoLayout photoLayout = helper.getView(R.id.iv_item_moment_cover_image);
        // Collects the small-size path of each image in order; the capacity of 1 is only the
        // starting size and the list grows as paths are added, so three images give a
        // three-element list for setData.
        List<String> images = new ArrayList<>(1);
        if (item.getOtherData().getImages() != null) {
            for (FriendsDynamicEntity.OtherDataBean.ImagesBean imagesBean : item.getOtherData().getImages()) {
                images.add(imagesBean.getSmallPath());
            }
            photoLayout.setData(images);
        } else {
            // A missing image list is passed on as null rather than as an empty list, leaving the
            // no-image case to NinePhotoLayout.
            photoLayout.setData(null);
        }
        // The listener is set again on every bind so a recycled grid picks up the field's current
        // value.
        photoLayout.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);

        helper.addOnClickListener(R.id.tv_item_cover_more);

    }

    /**
     * Head rows follow the cover binding with their own view ids: date, content, a photo grid
     * built from small image paths, and a more button.
     */
    private void handleHeadType(BaseViewHolder helper, FriendsDynamicEntity item) {
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_head_date)).setText(item.getCreate_time());
        ((AppCompatTextView) helper.getView(R.id.etv_item_moment_head_content)).setText(item.getContent());

        NinePhotoLayout photoLayout = helper.getView(R.id.iv_item_moment_head_image);
        List<String> images = new ArrayList<>(1);
        if (item.getOtherData().getImages() != null) {
            for (FriendsDynamicEntity.OtherDataBean.ImagesBean imagesBean : item.getOtherData().getImages()) {
                images.add(imagesBean.getSmallPath());
            }
            photoLayout.setData(images);
        } else {
            photoLayout.setData(null);
        }
        photoLayout.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);

        helper.addOnClickListener(R.id.tv_item_head_more);
    }

    /**
     * SetTextI18n is suppressed because the counts below are turned into text by string
     * concatenation.
     */
    @SuppressLint("SetTextI18n")
    private void handleShareType(BaseViewHolder helper, FriendsDynamicEntity item) {
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_share_date)).setText(item.getCreate_time());
        ((AppCompatTextView) helper.getView(R.id.etv_item_moment_home_share_content)).setText(item.getContent());

        // The preview image and title both come from otherData's share_content, which is
        // dereferenced without checks.
        AppCompatImageView imageView = helper.getView(R.id.iv_item_moment_home_share_link_avatar);
        ImageLoader.getInstance().loadImage(item.getOtherData().getShare_content().getImage_url(), imageView);
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_share_link_title)).setText(item.getOtherData().getShare_content().getContent());

        AppCompatCheckedTextView likeBtn = helper.getView(R.id.tv_item_moment_share_like);
        // Prefixing an empty string makes the count a String, so setText receives a CharSequence;
        // if the count is numeric, passing it directly would call setText(int), which treats the
        // value as a resource id.
        likeBtn.setText("" + item.getOtherData().getPraise_num());
        // The checked state mirrors the liked flag; the collect button below does the same with
        // the collected flag.
        likeBtn.setChecked(item.getOtherData().isLiked());

        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_share_comment)).setText("" + item.getOtherData().getComments_num());

        ((AppCompatCheckedTextView) helper.getView(R.id.tv_item_moment_share_collect)).setChecked(item.getOtherData().isCollected());

        // Only the more button is registered here; the like, comment and collect views get no
        // child-click registration in this method.
        helper.addOnClickListener(R.id.tv_item_share_more);
    }

    /**
     * Normal rows, also used for type 7, bind date, content and a photo grid, collecting image
     * paths in the same way as the cover and head rows.
     */
    private void handleNormalType(BaseViewHolder helper, FriendsDynamicEntity item) {
        //时间
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_normal_date)).setText(item.getCreate_time());
        NinePhotoLayout photoLayout = helper.getView(R.id.npl_item_moment_home_normal_photos);
        AppCompatTextView contentTv = helper.getView(R.id.etv_item_moment_home_normal_content);
        contentTv.setText(item.getContent());

        List<String> images = new ArrayList<>(1);
        if (item.getOtherData().getImages() != null) {
            for (FriendsDynamicEntity.OtherDataBean.ImagesBean imagesBean : item.getOtherData().getImages()) {
                images.add(imagesBean.getSmallPath());
            }
            photoLayout.setData(images);
        } else {
            photoLayout.setData(null);
        }
        photoLayout.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);
        //更多
        helper.addOnClickListener(R.id.tv_item_moment_more);
    }

    /**
     * Advance rows bind the same three parts as the head and cover rows, using the advance
     * layout's ids and more button.
     */
    private void handleAdvanceType(BaseViewHolder helper, FriendsDynamicEntity item) {
        ((AppCompatTextView) helper.getView(R.id.tv_item_moment_home_advance_date)).setText(item.getCreate_time());
        ((AppCompatTextView) helper.getView(R.id.etv_item_moment_advance_content)).setText(item.getContent());

        NinePhotoLayout photoLayout = helper.getView(R.id.iv_item_moment_advance_image);
        List<String> images = new ArrayList<>(1);
        if (item.getOtherData().getImages() != null) {
            for (FriendsDynamicEntity.OtherDataBean.ImagesBean imagesBean : item.getOtherData().getImages()) {
                images.add(imagesBean.getSmallPath());
            }
            photoLayout.setData(images);
        } else {
            photoLayout.setData(null);
        }
        photoLayout.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);

        helper.addOnClickListener(R.id.tv_item_advance_more);
    }

    /**
     * Only later binds use the new listener; grids that are already bound keep their old one until
     * they are bound again.
     */
    public void setOnNinePhotoItemClickListener(NinePhotoLayout.OnNinePhotoItemClickListener onNinePhotoItemClickListener) {
        mOnNinePhotoItemClickListener = onNinePhotoItemClickListener;
    }

}
