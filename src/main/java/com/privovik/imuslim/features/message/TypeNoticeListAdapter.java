/*
 * Binds message-list entries into one of four row layouts, chosen by a single type fixed when the
 * adapter is built rather than by each entry. The constructor registers one layout for each of the
 * four MsgListEntity type constants. getItemViewType reports that fixed type for every row, so the
 * base adapter inflates the same layout throughout. convert then sends each row to the matching
 * handleMsg method, which fills the views from the entry and registers any child-click targets for
 * the hosting screen.
 */
package com.privovik.imuslim.features.message;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.MsgListEntity;

public class TypeNoticeListAdapter extends BaseMultiItemQuickAdapter<MsgListEntity, BaseViewHolder> {
    /**
     * The view type shared by all rows; convert renders any value other than MSG_1, MSG_2 or MSG_3
     * with the fourth handler.
     */
    private int mItemType;

    public TypeNoticeListAdapter(int itemType) {
        // Starts with a null data list; rows arrive later through the base adapter's data-setting
        // methods.
        super(null);
        this.mItemType = itemType;
        addItemType(MsgListEntity.MSG_1, R.layout.item_msg_1);
        addItemType(MsgListEntity.MSG_2, R.layout.item_msg_2);
        addItemType(MsgListEntity.MSG_3, R.layout.item_msg_3);
        addItemType(MsgListEntity.MSG_4, R.layout.item_msg_4);
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so one adapter instance cannot mix layouts; a screen needing another
        // layout needs another adapter.
        return mItemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListEntity item) {
        if (mItemType == MsgListEntity.MSG_1) {
            handleMsg1(helper, item);
        } else if (mItemType == MsgListEntity.MSG_2) {
            handleMsg2(helper, item);
        } else if (mItemType == MsgListEntity.MSG_3) {
            handleMsg3(helper, item);
        } else {
            handleMsg4(helper, item);
        }
    }

    private void handleMsg4(BaseViewHolder helper, MsgListEntity item) {
        AppCompatImageView msg4Iv = helper.getView(R.id.iv_item_msg4_cover);
        AppCompatTextView titleTv = helper.getView(R.id.tv_item_msg4_title);
        AppCompatTextView timeTv = helper.getView(R.id.tv_item_msg4_time);
        AppCompatTextView statusTv = helper.getView(R.id.tv_item_msg4_status);
        AppCompatTextView contentTv = helper.getView(R.id.tv_item_msg4_content);

        ImageLoader.getInstance().loadImageWithRound(item.getPhoto(), R.drawable.web_pub_df_img, 4, msg4Iv);
        titleTv.setText(item.getTitle());
        timeTv.setText(item.getCreate_time());
        contentTv.setText(item.getAlert());
        // Only the exact string "1" shows the read label; any other value shows the unread label.
        if (item.getIs_read().equals("1")) {
            statusTv.setText("已读");
        } else {
            statusTv.setText("未读");
        }
    }

    private void handleMsg3(BaseViewHolder helper, MsgListEntity item) {
        AppCompatImageView msg3Iv = helper.getView(R.id.iv_item_msg3_icon);
        AppCompatTextView timeTv = helper.getView(R.id.tv_item_msg3_time);
        AppCompatTextView contentTv = helper.getView(R.id.tv_item_msg3_content);

        ImageLoader.getInstance().loadCircleImage(item.getOperator_portrait().getSmallPath(), R.drawable.default_back_nosex, msg3Iv);
        timeTv.setText(item.getCreate_time());
        contentTv.setText(item.getContent());

        // Makes the avatar a child-click target, so taps on it reach the host's item-child click
        // listener; this adapter handles no clicks itself.
        helper.addOnClickListener(R.id.iv_item_msg3_icon);
    }

    private void handleMsg2(BaseViewHolder helper, MsgListEntity item) {
        AppCompatImageView msg2Iv = helper.getView(R.id.iv_item_msg2_icon);
        AppCompatImageView savLovesIv = helper.getView(R.id.iv_item_msg2_collection);
        AppCompatTextView contentTv = helper.getView(R.id.tv_item_msg2_content);

        ImageLoader.getInstance().loadCircleImage(item.getOperator_portrait().getSmallPath(), R.drawable.default_back_nosex, msg2Iv);
        contentTv.setText(item.getContent());

        // An is_follow of 1 shows the unfollow icon, and any other value shows the follow icon.
        if (item.getIs_follow() == 1) {
            savLovesIv.setImageResource(R.drawable.im_noti_unfollow);
        } else {
            savLovesIv.setImageResource(R.drawable.im_noti_follow);
        }
        // The icon is registered as a child-click target, so the host receives the tap together
        // with this row's position.
        helper.addOnClickListener(R.id.iv_item_msg2_collection);
    }

    private void handleMsg1(BaseViewHolder helper, MsgListEntity item) {
        AppCompatTextView msgTimeTv = helper.getView(R.id.tv_item_msg_time);
        AppCompatTextView msgTitleTv = helper.getView(R.id.tv_item_msg_title);
        AppCompatTextView msgContentTv = helper.getView(R.id.tv_item_msg_content);

        msgTimeTv.setText(item.getCreate_time());

        // Child types "1" to "4" each select a fixed title; any other value, including unknown
        // ones, falls through to the last title.
        String childType = item.getChild_type();
        if (childType.equals("1")) {
            msgTitleTv.setText("VIP通知");
        } else if (childType.equals("2")) {
            msgTitleTv.setText("反馈通知");
        } else if (childType.equals("3")) {
            msgTitleTv.setText("用户举报成功");
        } else if (childType.equals("4")) {
            msgTitleTv.setText("穆友网举报成功");
        } else {
            msgTitleTv.setText("穆友网禁用");
        }

        msgContentTv.setText(item.getContent());
    }
}
