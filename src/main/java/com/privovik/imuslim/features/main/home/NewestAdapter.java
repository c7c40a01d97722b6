/*
 * Binds each user record to a row of the newest list, using the same item layout and fields as the
 * other home lists: the name with a sex icon, an age and nationality line with an optional city, a
 * self-introduction and a small portrait. Rows are reused, so convert sets every view on each
 * call.
 */
package com.privovik.imuslim.features.main.home;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.HomeRecommendEntity;

/**
 * 最新列表
 *
 */
public class NewestAdapter extends BaseQuickAdapter<HomeRecommendEntity, BaseViewHolder> {

    public NewestAdapter() {
        // No initial data; rows come from the shared item_home layout.
        super(R.layout.item_home, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendEntity item) {
        AppCompatTextView homeName = helper.getView(R.id.tv_item_home_nick_name);
        AppCompatTextView homeVip = helper.getView(R.id.tv_item_home_vip_type);
        // The icon goes on the right of the name, and only sex 1 picks the man drawable.
        homeName.setText(item.getUsername());

        // 设置性别图标
        homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                item.getSex() == 1 ? R.drawable.name_sex_man : R.drawable.name_sex_woman, 0);

        // 隐藏会员类型
        homeVip.setVisibility(View.GONE);

        // 处理个人信息
        SpanUtils spanUtils = new SpanUtils().append(item.getAge() + "岁" + "  " + item.getNational() + "   ");
        // The location icon and city are added together or not at all: an empty or null city
        // leaves the line as age and nationality only.
        if (!TextUtils.isEmpty(item.getLive_city())) {
            spanUtils.appendImage(R.drawable.user_location).append(item.getLive_city());
        }
        helper.setText(R.id.tv_item_home_info, spanUtils.create());

        helper.setText(R.id.tv_item_home_introduction, item.getSelf_introduce());

        // Loads the portrait's small path into the avatar view, with a color resource as the
        // second argument.
        ImageLoader.getInstance().loadImage(item.getPortrait().getSmallPath(), R.color.color_alpha_40_black,
                (ImageView) helper.getView(R.id.iv_item_home_avatar));
    }

}
