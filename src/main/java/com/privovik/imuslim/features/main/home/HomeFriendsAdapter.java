/*
 * Binds one friend row per FriendsListEntity: a display name with a sex icon, an age-and-city line
 * built with SpanUtils, and the small portrait loaded through ImageLoader. Clicks on the "more"
 * child view are registered so the hosting fragment's item-child listener can open the options
 * dialog.
 */
package com.privovik.imuslim.features.main.home;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FriendsListEntity;

public class HomeFriendsAdapter extends BaseQuickAdapter<FriendsListEntity, BaseViewHolder> {

    public HomeFriendsAdapter() {
        // Starts with no data; the fragment fills it later through setNewData and addData.
        super(R.layout.item_home_friends, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsListEntity item) {
        final AppCompatTextView nickNameView = helper.getView(R.id.tv_item_friends_nick_name);
        if (item.getUsername().equals(item.getRemark())) {
            nickNameView.setText(item.getUsername());
        } else {
            nickNameView.setText(item.getRemark());
        }
        // Sex "1" picks the male icon; any other value picks the female one.
        nickNameView.setCompoundDrawablesWithIntrinsicBounds(
                item.getSex().equals("1") ? R.drawable.name_sex_man : R.drawable.name_sex_woman, 0, 0, 0);

        final SpanUtils spanUtils = new SpanUtils()
                .append(item.getAge() + "\u5c81     ");
        // The city is appended only when non-empty, so the line may hold the age alone.
        if (!TextUtils.isEmpty(item.getLive_city())) {
            spanUtils.append(item.getLive_city());
        }
        helper.setText(R.id.tv_item_friends_info, spanUtils.create());

        ImageLoader.getInstance().loadImage(item.getPortrait().getSmallPath(), R.color.color_alpha_40_black,
                (ImageView) helper.getView(R.id.iv_item_friends_avatar));

        helper.addOnClickListener(R.id.tv_item_friends_more);
    }
}
