/*
 * Binds each fan entry to an item_fans row: the username with a gender icon on its left, a small
 * portrait loaded through ImageLoader with a placeholder, and one line of age and city.
 */
package com.privovik.imuslim.features.main.find.fans;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FansListEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class FansAdapter extends BaseQuickAdapter<FansListEntity, BaseViewHolder> {

    public FansAdapter() {
        super(R.layout.item_fans, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansListEntity item) {
        AppCompatTextView usernameTv = helper.getView(R.id.tv_item_fans_username);
        // Only sex value 1 picks the man icon; any other value, including unset ones, shows the
        // woman icon.
        usernameTv.setCompoundDrawablesWithIntrinsicBounds(item.getSex() == 1 ? R.drawable.user_man : R.drawable.user_woman, 0, 0, 0);
        usernameTv.setText(item.getUsername());
        CircleImageView portraitIv = helper.getView(R.id.iv_item_fans_avatar);
        ImageLoader.getInstance().loadImage(item.getPortrait().getSmallPath(), R.drawable.default_header_man, portraitIv);
        // Age is followed by the 岁 suffix, then a space and the city, so age 25 and city Cairo
        // give "25岁 Cairo".
        helper.setText(R.id.tv_item_fans_info, String.format(Locale.getDefault(), "%s岁 %s", item.getAge(), item.getLive_city()));
    }
}
