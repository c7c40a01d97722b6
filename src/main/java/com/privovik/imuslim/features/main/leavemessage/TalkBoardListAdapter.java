/*
 * Renders each TalkBoardEntity as a left or right chat bubble, chosen by its item type. Each
 * bubble is filled with the message content, its send time and an avatar.
 */
package com.privovik.imuslim.features.main.leavemessage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.TalkBoardEntity;

public class TalkBoardListAdapter extends BaseMultiItemQuickAdapter<TalkBoardEntity, BaseViewHolder> {

    public TalkBoardListAdapter() {
        // Starts with no data. The activity fills the list later through setNewData and addData.
        super(null);
        // 0: 对方消息（左侧），1: 自己消息（右侧）
        addItemType(0, R.layout.item_single_message_left);
        addItemType(1, R.layout.item_single_message_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkBoardEntity item) {
        // Type 0 binds the left layout's views and type 1 the right's. Any other value falls to
        // default, and nothing is bound.
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.tv_item_message_content_left, item.getContent())
                        .setText(R.id.tv_item_message_time_left, item.getSend_time());
                // A null portrait passes an empty path, with default_back_man given as the
                // placeholder drawable.
                ImageLoader.getInstance().loadImage(item.getPortrait() == null ? "" : item.getPortrait().getSmallPath(),
                        R.drawable.default_back_man,
                        (ImageView) helper.getView(R.id.iv_item_message_avatar_left));
                // Only the left avatar is registered for child clicks, which is the view the
                // activity's listener checks for.
                helper.addOnClickListener(R.id.iv_item_message_avatar_left);
                break;
            case 1:
                helper.setText(R.id.tv_item_message_content_right, item.getContent())
                        .setText(R.id.tv_item_message_time_right, item.getSend_time());
                ImageLoader.getInstance().loadImage(item.getPortrait() == null ? "" : item.getPortrait().getSmallPath(),
                        R.drawable.default_back_man,
                        (ImageView) helper.getView(R.id.iv_item_message_avatar_right));
                break;
            default:
                break;
        }
    }

}
