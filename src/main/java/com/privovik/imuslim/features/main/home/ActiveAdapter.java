/*
 * Binds home recommendation entries into item_home rows: a nickname with a sex icon on its right,
 * a spanned info line, the self-introduction and an avatar. The VIP type view is hidden on every
 * row. The binding code is the same as HomeAdapter's.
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

public class ActiveAdapter extends BaseQuickAdapter<HomeRecommendEntity, BaseViewHolder> {

    public ActiveAdapter() {
        super(R.layout.item_home, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendEntity item) {
        AppCompatTextView nickNameTv = helper.getView(R.id.tv_item_home_nick_name);
        AppCompatTextView vipTypeTv = helper.getView(R.id.tv_item_home_vip_type);
        nickNameTv.setText(item.getUsername());
        // A sex value of 1 shows the man icon at the right end of the name; any other value shows
        // the woman icon.
        nickNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getSex() == 1 ? R.drawable.name_sex_man : R.drawable.name_sex_woman, 0);
        // Hidden on every bind, so a recycled row never shows the badge.
        vipTypeTv.setVisibility(View.GONE);

        // The line starts with the age, a fixed suffix and the nationality, with space padding.
        // Age 30 and nationality N give "30岁  N   ", and a null nationality prints as "null".
        SpanUtils spanUtils = new SpanUtils().append(item.getAge() + "岁  " + item.getNational() + "   ");
        // The location icon and city are added only for a non-empty city; otherwise the line ends
        // with the padding spaces.
        if (!TextUtils.isEmpty(item.getLive_city())) {
            spanUtils.appendImage(R.drawable.user_location).append(item.getLive_city());
        }
        helper.setText(R.id.tv_item_home_info, spanUtils.create());

        helper.setText(R.id.tv_item_home_introduction, item.getSelf_introduce());

        ImageView avatarIv = helper.getView(R.id.iv_item_home_avatar);
        // getPortrait() must be non-null; a 40% black color resource serves as the placeholder.
        ImageLoader.getInstance().loadImage(item.getPortrait().getSmallPath(), R.color.color_alpha_40_black, avatarIv);
    }
}
