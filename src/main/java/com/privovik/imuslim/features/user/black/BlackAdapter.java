/*
 * Binds each blacklisted user's entry to one row: the name with a sex icon, a round avatar, an age
 * and city line, and the time the user was blacklisted.
 */
package com.privovik.imuslim.features.user.black;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.BlackEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class BlackAdapter extends BaseQuickAdapter<BlackEntity, BaseViewHolder> {

    public BlackAdapter() {
        // Starts with no rows; the list screen supplies them through setNewData.
        super(R.layout.item_black, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackEntity item) {
        AppCompatTextView usernameTv = helper.getView(R.id.tv_item_black_username);
        // Sex 1 picks the man icon. Every other value gets the woman icon, placed to the left of
        // the name.
        usernameTv.setCompoundDrawablesWithIntrinsicBounds(item.getSex() == 1 ? R.drawable.user_man : R.drawable.user_woman, 0, 0, 0);
        usernameTv.setText(item.getUsername());
        CircleImageView avatarIv = helper.getView(R.id.iv_item_black_avatar);
        // The same default header drawable is passed as the fallback image for every user,
        // whatever the sex.
        ImageLoader.getInstance().loadImage(item.getPortraitSmall(), R.drawable.default_header_man, avatarIv);
        // Age comes first, followed by a fixed suffix and a space, then the city. Both go through
        // %s, so a null value prints as "null".
        helper.setText(R.id.tv_item_black_info, String.format(Locale.getDefault(), "%s岁 %s", item.getAge(), item.getLive_city()));
        helper.setText(R.id.tv_item_black_time, item.getBlack_time());
    }
}
