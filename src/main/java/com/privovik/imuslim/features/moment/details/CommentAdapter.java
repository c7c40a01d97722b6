/*
 * Binds each CommentEntity to one comment row: the avatar is loaded through ImageLoader, and the
 * nick name, comment time and comment text are set as text on the row's views.
 */
package com.privovik.imuslim.features.moment.details;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.CommentEntity;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public CommentAdapter() {
        // Passing null as the data makes the adapter start with no rows, so rows appear only once
        // data is set or added later.
        super(R.layout.item_moment_details_comment, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentEntity item) {
        CircleImageView imageView = holder.getView(R.id.iv_item_moment_details_comment_avatar);

        ImageLoader.getInstance().loadImage(item.getPortraitSmall(),R.drawable.default_header_man,imageView);
        // Only the avatar is registered as a clickable child view, so the adapter's item-child
        // click listener fires for avatar taps but not for taps on the text.
        holder.setText(R.id.tv_item_moment_details_comment_nick_name, item.getUsername())
                .setText(R.id.tv_item_moment_details_comment_timestamp, item.getComment_time())
                .setText(R.id.tv_item_moment_details_comment_content, item.getContent())
                .addOnClickListener(R.id.iv_item_moment_details_comment_avatar);
    }

}
