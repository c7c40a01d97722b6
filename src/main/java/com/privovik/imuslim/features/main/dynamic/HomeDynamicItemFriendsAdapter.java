/*
 * Feeds a RecyclerView list of friend-feed entries, choosing a row layout by each entry's item
 * type and filling it from that entry. convert sends a full bind to a per-type handler. The
 * handler loads avatars through the shared ImageLoader, sets texts and photo grids, and registers
 * child views for click callbacks. onBindViewHolder skips to a cheaper update of like and collect
 * state when an entity payload arrives. The photo-grid click listener lives in one field and is
 * attached to each grid as it binds, so rows bound before it is set keep the old listener until
 * they rebind.
 */
package com.privovik.imuslim.features.main.dynamic;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.ExpandableTextView;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeDynamicItemFriendsAdapter extends BaseMultiItemQuickAdapter<FriendsDynamicEntity, BaseViewHolder> {

    /**
     * Starts with no data and maps item types 1 to 13 to layouts. Types 6, 8 and 10 through 13 all
     * inflate the share layout. Types 5 and 7 use different layouts, but handleNormalType and the
     * partial refresh look up the same ids in both.
     */
    public HomeDynamicItemFriendsAdapter() {
        super(null);
        addItemType(1, R.layout.item_friends_head);
        addItemType(2, R.layout.item_friends_cover);
        addItemType(3, R.layout.item_friends_advance);
        addItemType(4, R.layout.item_friends_follow);
        addItemType(5, R.layout.item_friends_normal);
        addItemType(6, R.layout.item_friends_share);
        addItemType(7, R.layout.item_friends_normal7);
        addItemType(8, R.layout.item_friends_share);
        addItemType(9, R.layout.item_friends_intro);
        addItemType(10, R.layout.item_friends_share);
        addItemType(11, R.layout.item_friends_share);
        addItemType(12, R.layout.item_friends_share);
        addItemType(13, R.layout.item_friends_share);
    }

    /**
     * Public constants, so code outside the adapter, such as a child-click handler, can match a
     * clicked view against them. The ones also used internally keep the full bind and the partial
     * refresh pointed at the same views.
     */
    public static final int ID_FRIENDS_HEAD_AVATAR = R.id.iv_item_friends_head_avatar;
    public static final int ID_FRIENDS_COVER_AVATAR = R.id.iv_item_friends_cover_avatar;
    public static final int ID_FRIENDS_ADVANCE_AVATAR = R.id.iv_item_friends_advance_avatar;
    public static final int ID_FOLLOW_AVATAR = R.id.iv_item_friends_follow_avatar;
    public static final int ID_FOLLOW_LINK = R.id.ll_item_friends_follow_link;
    public static final int ID_NORMAL_AVATAR = R.id.iv_item_friends_normal_avatar;
    public static final int ID_NORMAL_LIKE = R.id.ctv_item_friends_normal_like;
    public static final int ID_NORMAL_COLLECT = R.id.ctv_item_friends_normal_collect;
    public static final int ID_NORMAL_CMMT = R.id.tv_item_friends_normal_comment;
    public static final int ID_NORMAL_ALL_TEXT = R.id.tv_item_friends_normal_all_text;
    public static final int ID_SHARE_AVATAR = R.id.iv_item_friends_share_avatar;
    public static final int ID_SHARE_LIKE = R.id.tv_item_friends_share_like;
    public static final int ID_SHARE_CMMT = R.id.tv_item_friends_share_comment;
    public static final int ID_SHARE_COLLECT = R.id.tv_item_friends_share_collect;
    public static final int ID_SHARE_CONTAINER = R.id.ll_item_friends_share_link;
    public static final int ID_SHARE_ALL_TEXT = R.id.tv_item_friends_share_all_text;
    public static final int ID_FRIENDS_INFRO_AVATAR = R.id.iv_item_friends_infro_avatar;

    /**
     * Attached to every photo grid bound after it is set; it is null until
     * setOnNinePhotoItemClickListener runs.
     */
    private NinePhotoLayout.OnNinePhotoItemClickListener mOnNinePhotoItemClickListener;

    public void setOnNinePhotoItemClickListener(NinePhotoLayout.OnNinePhotoItemClickListener onNinePhotoItemClickListener) {
        mOnNinePhotoItemClickListener = onNinePhotoItemClickListener;
    }

    /**
     * Empty payloads mean a full bind through the superclass, which ends in convert. A non-empty
     * list is treated as a partial update and only its first element is read. That element must be
     * the updated entity itself, because the new like count and flags come from it, not from the
     * adapter's data at position.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // payloads 为空，全量刷新
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object target = payloads.get(0);
            // 局部刷新
            if (target instanceof FriendsDynamicEntity) {
                FriendsDynamicEntity entity = (FriendsDynamicEntity) target;
                // Types 5 and 7 read the normal row's like and collect views, and 6 and 8 the
                // share row's. For any other type an entity payload changes nothing, and the row
                // stays as last drawn. The comment count is not touched on this path.
                if (entity.getItemType() == 5) {
                    AppCompatCheckedTextView likeView = holder.getView(ID_NORMAL_LIKE);
                    AppCompatCheckedTextView collectView = holder.getView(ID_NORMAL_COLLECT);
                    likeView.setText(entity.getOtherData().getPraise_num());
                    likeView.setChecked(entity.getOtherData().isLiked());
                    collectView.setChecked(entity.getOtherData().isCollected());
                } else if (entity.getItemType() == 6) {
                    AppCompatCheckedTextView likeView = holder.getView(ID_SHARE_LIKE);
                    AppCompatCheckedTextView collectView = holder.getView(ID_SHARE_COLLECT);
                    likeView.setText(entity.getOtherData().getPraise_num());
                    likeView.setChecked(entity.getOtherData().isLiked());
                    collectView.setChecked(entity.getOtherData().isCollected());
                } else if (entity.getItemType() == 7) {
                    AppCompatCheckedTextView likeView = holder.getView(ID_NORMAL_LIKE);
                    AppCompatCheckedTextView collectView = holder.getView(ID_NORMAL_COLLECT);
                    likeView.setText(entity.getOtherData().getPraise_num());
                    likeView.setChecked(entity.getOtherData().isLiked());
                    collectView.setChecked(entity.getOtherData().isCollected());
                } else if (entity.getItemType() == 8) {
                    AppCompatCheckedTextView likeView = holder.getView(ID_SHARE_LIKE);
                    AppCompatCheckedTextView collectView = holder.getView(ID_SHARE_COLLECT);
                    likeView.setText(entity.getOtherData().getPraise_num());
                    likeView.setChecked(entity.getOtherData().isLiked());
                    collectView.setChecked(entity.getOtherData().isCollected());
                }
            } else {
                // 非预期
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    /**
     * Full bind: routes by item type, with 5 and 7 sharing handleNormalType and 6 and 8 sharing
     * handleShareType. A type outside 1 to 9 matches no branch, so nothing is bound to it here.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final FriendsDynamicEntity item) {
        if (item.getItemType() == 1) {
            handleHeadType(helper, item);
        } else if (item.getItemType() == 2) {
            handleCoverType(helper, item);
        } else if (item.getItemType() == 3) {
            handleAdvanceType(helper, item);
        } else if (item.getItemType() == 4) {
            handleFollowType(helper, item);
        } else if (item.getItemType() == 5) {
            handleNormalType(helper, item);
        } else if (item.getItemType() == 6) {
            handleShareType(helper, item);
        } else if (item.getItemType() == 7) {
            handleNormalType(helper, item);
        } else if (item.getItemType() == 8) {
            handleShareType(helper, item);
        } else if (item.getItemType() == 9) {
            handleInfroType(helper, item);
        }
    }

    /**
     * Simplest row: avatar, name, time and plain content, with no photo grid and no line clamping.
     * The link container and the avatar are registered for child clicks.
     */
    private void handleInfroType(BaseViewHolder helper, FriendsDynamicEntity item) {
        AppCompatImageView avatar = helper.getView(ID_FRIENDS_INFRO_AVATAR);
        AppCompatTextView name = helper.getView(R.id.tv_item_friends_infro_nick_name);
        AppCompatTextView timestamp = helper.getView(R.id.tv_item_friends_infro_timestamp);
        AppCompatTextView content = helper.getView(R.id.tv_item_friends_infro_content);

        // getMemberInfo() and getPortrait() are dereferenced directly, so an entry missing either
        // throws here. The same holds for every handler below.
        ImageLoader.getInstance().loadCircleImage(item.getMemberInfo().getPortrait().getSmallPath(), R.drawable.default_header_man, avatar);
        name.setText(item.getMemberInfo().getUsername());
        timestamp.setText(item.getCreate_time());
        content.setText(item.getContent());
        helper.addOnClickListener(R.id.ll_item_friends_infro_link);
        helper.addOnClickListener(R.id.iv_item_friends_infro_avatar);
    }

    /**
     * Fills the head row's photo grid from the entry's images, then its text and avatar. Unlike
     * the other rows, the avatar placeholder here is shape_img_load_err.
     */
    private void handleHeadType(BaseViewHolder helper, FriendsDynamicEntity item) {
        AppCompatImageView avatar = helper.getView(ID_FRIENDS_HEAD_AVATAR);
        AppCompatTextView name = helper.getView(R.id.tv_item_friends_head_nick_name);
        AppCompatTextView timestamp = helper.getView(R.id.tv_item_friends_head_timestamp);
        AppCompatTextView content = helper.getView(R.id.etv_item_friends_head_content);
        NinePhotoLayout image = helper.getView(R.id.iv_item_friends_head_image);
        // Images
        List<String> dataList = new ArrayList<>(1);
        // Only small-size paths go to the grid. A null image list is passed on as null and an
        // empty one as an empty list. Either way the grid receives this entry's data instead of
        // keeping a reused row's previous list.
        if (item.getOtherData().getImages() != null) {
            for (FriendsDynamicEntity.OtherDataBean.ImagesBean b : item.getOtherData().getImages()) {
                dataList.add(b.getSmallPath());
            }
            image.setData(dataList);
        } else {
            image.setData(null);
        }
        // Re-attached on every bind, so the grid picks up whichever listener the adapter holds at
        // that moment.
        image.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);

        content.setText(item.getContent());
        ImageLoader.getInstance().loadCircleImage(item.getMemberInfo().getPortrait().getSmallPath(), R.drawable.shape_img_load_err, avatar);
        name.setText(item.getMemberInfo().getUsername());
        timestamp.setText(item.getCreate_time());
        helper.addOnClickListener(R.id.iv_item_friends_head_avatar);
    }

    /**
     * Same fill as the head row, but with the default header placeholder and the cover row's own
     * view ids. Only the avatar is registered for child clicks.
     */
    private void handleCoverType(BaseViewHolder helper, FriendsDynamicEntity item) {
        AppCompatImageView avatar = helper.getView(ID_FRIENDS_COVER_AVATAR);
        AppCompatTextView name = helper.getView(R.id.tv_item_friends_cover_nick_name);
        AppCompatTextView timestamp = helper.getView(R.id.tv_item_friends_cover_timestamp);
        AppCompatTextView content = helper.getView(R.id.etv_item_friends_cover_content);
        NinePhotoLayout image = helper.getView(R.id.iv_item_friends_cover_image);
        // Images
        List<String> dataList = new ArrayList<>(1);
        if (item.getOtherData().getImages() != null) {
            for (FriendsDynamicEntity.OtherDataBean.ImagesBean b : item.getOtherData().getImages()) {
                dataList.add(b.getSmallPath());
            }
            image.setData(dataList);
        } else {
            image.setData(null);
        }

        ImageLoader.getInstance().loadCircleImage(item.getMemberInfo().getPortrait().getSmallPath(), R.drawable.default_header_man, avatar);
        content.setText(item.getContent());
        image.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);
        name.setText(item.getMemberInfo().getUsername());
        timestamp.setText(item.getCreate_time());
        helper.addOnClickListener(R.id.iv_item_friends_cover_avatar);
    }

    /**
     * Binds a post plus a linked member card built from getOtherData(). The card shows that
     * member's avatar, name and info joined by " - ", and live city. Content is clamped to four
     * lines, with a show-all view, by a one-shot pre-draw check.
     */
    private void handleFollowType(final BaseViewHolder helper, FriendsDynamicEntity item) {
        LinearLayout link = helper.getView(ID_FOLLOW_LINK);
        AppCompatImageView avatar = helper.getView(ID_FOLLOW_AVATAR);
        AppCompatTextView name = helper.getView(R.id.tv_item_friends_follow_nick_name);
        AppCompatTextView timestamp = helper.getView(R.id.tv_item_friends_follow_timestamp);
        final AppCompatTextView content = helper.getView(R.id.etv_item_friends_follow_content);
        AppCompatImageView linkAvatar = helper.getView(R.id.iv_item_friends_follow_link_avatar);
        AppCompatTextView linkName = helper.getView(R.id.tv_item_friends_follow_name);
        AppCompatTextView linkInfo = helper.getView(R.id.tv_item_friends_follow_info);
        final AppCompatTextView allText = helper.getView(R.id.tv_all_text);
        // Reset before measuring because a reused row may still carry the four-line clamp from its
        // previous entry. With that clamp in place getLineCount could never exceed 4, and the
        // show-all view would stay hidden for long text.
        content.setMaxLines(Integer.MAX_VALUE);

        // Runs once, just before the next draw after the new text is laid out, and removes itself
        // first so later redraws do not re-check. Example: text that lays out to 6 lines is cut to
        // 4 and the show-all view appears; text of 3 lines keeps its height and the view is
        // hidden. Returning true lets that frame draw.
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                if (content.getLineCount() > 4) {
                    content.setMaxLines(4);
                    allText.setVisibility(View.VISIBLE);
                } else {
                    allText.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // The text is set after the listener is added; the check still sees it because it runs at
        // pre-draw, after layout.
        content.setText(item.getContent());
        ImageLoader.getInstance().loadCircleImage(item.getMemberInfo().getPortrait().getSmallPath(), R.drawable.default_header_man, avatar);
        name.setText(item.getMemberInfo().getUsername());
        timestamp.setText(item.getCreate_time());
        // The card avatar is loaded square, not circular, with the same default placeholder as the
        // author avatar.
        ImageLoader.getInstance().loadImage(item.getOtherData().getPortrait().getSmallPath(), R.drawable.default_header_man, linkAvatar);
        // String concatenation turns a null name or info into the literal text null instead of
        // throwing.
        linkName.setText(item.getOtherData().getUsername() + " - " + item.getOtherData().getInfo());
        linkInfo.setText(item.getOtherData().getLive_city());
        helper.addOnClickListener(R.id.ll_item_friends_follow_link);
        helper.addOnClickListener(R.id.iv_item_friends_follow_avatar);
    }

    /**
     * Used for types 5 and 7. Binds author, optional location, like count and state, collect
     * state, comment count and the photo grid. It then registers the like, collect, comment,
     * avatar and show-all views for child clicks.
     */
    private void handleNormalType(final BaseViewHolder helper, final FriendsDynamicEntity item) {
        AppCompatImageView avatar = helper.getView(ID_NORMAL_AVATAR);
        AppCompatTextView name = helper.getView(R.id.tv_item_friends_normal_nick_name);
        AppCompatTextView location = helper.getView(R.id.etv_item_moment_normal_lcation);
        AppCompatTextView timestamp = helper.getView(R.id.tv_item_friends_normal_timestamp);
        AppCompatCheckedTextView like = helper.getView(ID_NORMAL_LIKE);
        AppCompatCheckedTextView collect = helper.getView(ID_NORMAL_COLLECT);
        AppCompatTextView comment = helper.getView(ID_NORMAL_CMMT);
        final AppCompatTextView allText = helper.getView(ID_NORMAL_ALL_TEXT);
        NinePhotoLayout image = helper.getView(R.id.npl_item_friends_normal_photos);
        final AppCompatTextView content = helper.getView(R.id.etv_item_friends_normal_content);
        // Same clamp reset as the follow row, needed because row views are reused.
        content.setMaxLines(Integer.MAX_VALUE);

        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                if (content.getLineCount() > 4) {
                    content.setMaxLines(4);
                    allText.setVisibility(View.VISIBLE);
                } else {
                    allText.setVisibility(View.GONE);
                }
                return true;
            }
        });

        content.setText(item.getContent());
        // address_is_manual controls the location line: 0 hides it and 1 shows the address. Any
        // other value leaves visibility as the reused view last had it.
        int isManual = item.getOtherData().getAddress_is_manual();
        if (isManual == 0) {
            location.setVisibility(View.GONE);
        } else if (isManual == 1) {
            location.setVisibility(View.VISIBLE);
            location.setText(item.getOtherData().getAddress());
        }
        ImageLoader.getInstance().loadCircleImage(item.getMemberInfo().getPortrait().getSmallPath(), R.drawable.default_header_man, avatar);
        name.setText(item.getMemberInfo().getUsername());
        timestamp.setText(item.getCreate_time());
        // The partial refresh in onBindViewHolder rewrites these three values later, so what is
        // shown here and there must stay in step.
        like.setText(item.getOtherData().getPraise_num());
        like.setChecked(item.getOtherData().isLiked());
        collect.setChecked(item.getOtherData().isCollected());
        comment.setText(item.getOtherData().getComments_num());
        // Images
        List<String> dataList = new ArrayList<>(1);
        // Same image handling as the other rows: a null list clears the grid through
        // setData(null), and otherwise the small paths are passed in order.
        if (item.getOtherData().getImages() != null) {
            for (FriendsDynamicEntity.OtherDataBean.ImagesBean b : item.getOtherData().getImages()) {
                dataList.add(b.getSmallPath());
            }
            image.setData(dataList);
        } else {
            image.setData(null);
        }
        image.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);
        helper.addOnClickListener(R.id.ctv_item_friends_normal_like);
        helper.addOnClickListener(R.id.ctv_item_friends_normal_collect);
        helper.addOnClickListener(R.id.tv_item_friends_normal_comment);
        helper.addOnClickListener(R.id.iv_item_friends_normal_avatar);
        helper.addOnClickListener(R.id.tv_item_friends_normal_all_text);
    }

    /**
     * Serves types 6 and 8: author header, clamped content, a link card from getShare_content(),
     * and like, collect and comment counts. A null share content throws at the card lines.
     */
    private void handleShareType(final BaseViewHolder helper, FriendsDynamicEntity item) {
        AppCompatImageView avatar = helper.getView(ID_SHARE_AVATAR);
        AppCompatTextView name = helper.getView(R.id.tv_item_friends_share_nick_name);
        AppCompatTextView timestamp = helper.getView(R.id.tv_item_friends_share_timestamp);
        final AppCompatTextView content = helper.getView(R.id.etv_item_friends_share_content);
        AppCompatImageView linkAvatar = helper.getView(R.id.iv_item_friends_share_link_avatar);
        AppCompatTextView linkTitle = helper.getView(R.id.tv_item_friends_share_link_title);
        final AppCompatTextView allText = helper.getView(R.id.tv_item_friends_share_all_text);
        // Same clamp reset as the other text rows, so a reused row is measured at full height
        // before the four-line check.
        content.setMaxLines(Integer.MAX_VALUE);

        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                if (content.getLineCount() > 4) {
                    content.setMaxLines(4);
                    allText.setVisibility(View.VISIBLE);
                } else {
                    allText.setVisibility(View.GONE);
                }
                return true;
            }
        });

        content.setText(item.getContent());
        ImageLoader.getInstance().loadCircleImage(item.getMemberInfo().getPortrait().getSmallPath(), R.drawable.default_header_man, avatar);
        name.setText(item.getMemberInfo().getUsername());
        timestamp.setText(item.getCreate_time());
        // The link image is loaded with no placeholder drawable, unlike the avatars.
        ImageLoader.getInstance().loadImage(item.getOtherData().getShare_content().getImage_url(), linkAvatar);
        linkTitle.setText(item.getOtherData().getShare_content().getContent());
        // Found by the same ids as ID_SHARE_LIKE, ID_SHARE_COLLECT and ID_SHARE_CMMT, which the
        // partial refresh reads.
        AppCompatCheckedTextView like = helper.getView(R.id.tv_item_friends_share_like);
        AppCompatCheckedTextView collect = helper.getView(R.id.tv_item_friends_share_collect);
        AppCompatTextView comment = helper.getView(R.id.tv_item_friends_share_comment);
        like.setText(item.getOtherData().getPraise_num());
        like.setChecked(item.getOtherData().isLiked());
        collect.setChecked(item.getOtherData().isCollected());
        comment.setText(item.getOtherData().getComments_num());
        // Registers the avatar, like, comment, collect, link container and show-all views for
        // child clicks.
        helper.addOnClickListener(R.id.iv_item_friends_share_avatar);
        helper.addOnClickListener(R.id.tv_item_friends_share_like);
        helper.addOnClickListener(R.id.tv_item_friends_share_comment);
        helper.addOnClickListener(R.id.tv_item_friends_share_collect);
        helper.addOnClickListener(R.id.ll_item_friends_share_link);
        helper.addOnClickListener(R.id.iv_item_friends_share_avatar);
        helper.addOnClickListener(R.id.tv_item_friends_share_all_text);
    }

    /**
     * Binds a row whose content is an ExpandableTextView, followed by the photo grid. Unlike the
     * other text rows, no pre-draw line clamp is applied here.
     */
    private void handleAdvanceType(BaseViewHolder helper, FriendsDynamicEntity item) {
        AppCompatImageView avatar = helper.getView(ID_FRIENDS_ADVANCE_AVATAR);
        AppCompatTextView name = helper.getView(R.id.tv_item_friends_advance_nick_name);
        AppCompatTextView timestamp = helper.getView(R.id.tv_item_friends_advance_timestamp);
        ExpandableTextView content = helper.getView(R.id.etv_item_friends_advance_content);
        NinePhotoLayout image = helper.getView(R.id.npl_item_friends_advance_photos);

        ImageLoader.getInstance().loadCircleImage(item.getMemberInfo().getPortrait().getSmallPath(), R.drawable.default_header_man, avatar);
        name.setText(item.getMemberInfo().getUsername());
        timestamp.setText(item.getCreate_time());
        // The adapter position is passed along with the text to the ExpandableTextView.
        content.setText(item.getContent(), helper.getAdapterPosition());
        // Images
        List<String> dataList = new ArrayList<>(1);
        // Same null-or-list grid handling as the head and cover rows; the shared listener is
        // attached afterwards.
        if (item.getOtherData().getImages() != null) {
            for (FriendsDynamicEntity.OtherDataBean.ImagesBean b : item.getOtherData().getImages()) {
                dataList.add(b.getSmallPath());
            }
            image.setData(dataList);
        } else {
            image.setData(null);
        }
        image.setOnPhotoItemClickListener(mOnNinePhotoItemClickListener);

        helper.addOnClickListener(R.id.iv_item_friends_advance_avatar);
    }
}
