/*
 * Fills one item_moment row per Moment with the author's text, name, time, city and avatar, plus
 * the moment's comment list. Row clicks on the avatar and the comment button are passed on to the
 * adapter's child-click listener.
 */
package com.privovik.imuslim.features.moment.commentdetial;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {
    /**
     * Exposes the comment button's id so click handlers can tell it apart from the avatar.
     */
    public static final int BTN_INPUT_COMMENT = R.id.btn_input_comment;

    /**
     * Passed through to CommentFun when a row's comments are laid out.
     */
    private CustomTagHandler mTagHandler;

    public MomentAdapter(CustomTagHandler tagHandler) {
        super(R.layout.item_moment);
        this.mTagHandler = tagHandler;
    }

    @Override
    protected void convert(BaseViewHolder helper, Moment item) {
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.name, item.getUsername());
        helper.setText(R.id.time, item.getComment_time());
        LinearLayout ll = (LinearLayout) helper.getView(R.id.comment_list);
        TextView inputCommentBtn = (TextView) helper.getView(R.id.btn_input_comment);
        TextView live = (TextView) helper.getView(R.id.live);
        live.setText(item.getLive_city());

        // Lays the moment's comments into the row's comment_list container, given the comment
        // button and tag handler.
        CommentFun.parseCommentList(mContext, item.mComment, ll, inputCommentBtn, mTagHandler);

        CircleImageView iconIv = (CircleImageView) helper.getView(R.id.author_icon);
        // Falls back to the default male header drawable as the placeholder for the small
        // portrait.
        ImageLoader.getInstance().loadImage(item.getPortraitSmall(), R.drawable.default_header_man, iconIv);

        helper.addOnClickListener(R.id.author_icon);
        helper.addOnClickListener(R.id.btn_input_comment);
    }
}
