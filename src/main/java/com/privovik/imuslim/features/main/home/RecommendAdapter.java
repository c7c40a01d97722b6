/*
 * Binds each recommended user to a row: the name with a sex icon, an info line of age, nationality
 * and an optional city, a self-introduction and a small portrait. It uses the same layout and the
 * same binding steps as the other two home adapters. Since rows are reused, each call to convert
 * rewrites every view.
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
 * 首页推荐
 *
 */
public class RecommendAdapter extends BaseQuickAdapter<HomeRecommendEntity, BaseViewHolder> {

    public RecommendAdapter() {
        // Starts empty; the item_home layout provides every row view.
        super(R.layout.item_home, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendEntity item) {
        AppCompatTextView homeName = helper.getView(R.id.tv_item_home_nick_name);
        AppCompatTextView homeVip = helper.getView(R.id.tv_item_home_vip_type);
        // Sex 1 shows the man icon to the right of the name, and every other value shows the woman
        // icon.
        homeName.setText(item.getUsername());

        // 设置性别图标
        homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                item.getSex() == 1 ? R.drawable.name_sex_man : R.drawable.name_sex_woman, 0);

        // 隐藏会员类型
        homeVip.setVisibility(View.GONE);

        // 处理个人信息
        SpanUtils spanUtils = new SpanUtils().append(item.getAge() + "岁" + "  " + item.getNational() + "   ");
        // The icon and city are appended only for a non-empty city; otherwise the info line ends
        // after the nationality and its padding spaces.
        if (!TextUtils.isEmpty(item.getLive_city())) {
            spanUtils.appendImage(R.drawable.user_location).append(item.getLive_city());
        }
        helper.setText(R.id.tv_item_home_info, spanUtils.create());
        helper.setText(R.id.tv_item_home_introduction, item.getSelf_introduce());

        // Fetches the small portrait into the avatar view, with a color resource as the second
        // argument.
        ImageLoader.getInstance().loadImage(item.getPortrait().getSmallPath(), R.color.color_alpha_40_black,
                (ImageView) helper.getView(R.id.iv_item_home_avatar));
    }

}
