/*
 * Draws each followed member as one row of item_attention. It shows a gender icon beside the
 * username, a circular avatar loaded from the small portrait URL, an age-and-city line and the
 * follow time. The adapter starts with null data and gets its rows later from the activity through
 * setNewData and addData.
 */
package com.privovik.imuslim.features.main.find.attention;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.AttentionEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class AttentionAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {

    public AttentionAdapter() {
        super(R.layout.item_attention, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionEntity item) {
        AppCompatTextView userNameTv = helper.getView(R.id.tv_item_attention_username);
        // A sex of 1 gets the man icon; any other value gets the woman icon.
        userNameTv.setCompoundDrawablesWithIntrinsicBounds(item.getSex() == 1
                        ? R.drawable.user_man : R.drawable.user_woman, 0, 0, 0);
        userNameTv.setText(item.getUsername());

        CircleImageView headerIv = helper.getView(R.id.iv_item_attention_avatar);
        ImageLoader.getInstance().loadImage(item.getPortraitSmall(),
                R.drawable.default_header_man, headerIv);

        helper.setText(R.id.tv_item_attention_info, String.format(Locale.getDefault(),
                "%s岁 %s", item.getAge(), item.getLive_city()));
        helper.setText(R.id.tv_item_attention_time, item.getAttention_time());
    }
}
