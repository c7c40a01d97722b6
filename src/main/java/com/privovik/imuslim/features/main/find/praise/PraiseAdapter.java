/*
 * Renders each praise entry as one item_fans row: a username with a sex icon, a circular avatar
 * and a line with age and city. PraiseListActivity hands whole pages of entries to this adapter,
 * and the base adapter calls convert once for each row it binds.
 */
package com.privovik.imuslim.features.main.find.praise;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.PraiseEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class PraiseAdapter extends BaseQuickAdapter<PraiseEntity, BaseViewHolder> {

    public PraiseAdapter() {
        super(R.layout.item_fans, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseEntity item) {
        AppCompatTextView usernameTv = helper.getView(R.id.tv_item_fans_username);
        // Only a sex value of 1 picks the man icon; any other value, including 0, gets the woman
        // icon, drawn at the left edge of the name.
        usernameTv.setCompoundDrawablesWithIntrinsicBounds(item.getSex() == 1 ? R.drawable.user_man : R.drawable.user_woman, 0, 0, 0);
        usernameTv.setText(item.getUsername());
        CircleImageView avatarIv = helper.getView(R.id.iv_item_fans_avatar);
        // getPortrait() is used without a check, so every entry needs a portrait object; the man
        // default header is passed as the placeholder.
        ImageLoader.getInstance().loadImage(item.getPortrait().getSmallPath(), R.drawable.default_header_man, avatarIv);
        // Each %s takes the value's string form, so age 25 and city X give "25岁 X", and a null
        // city prints as "null".
        helper.setText(R.id.tv_item_fans_info, String.format(Locale.getDefault(), "%s岁 %s", item.getAge(), item.getLive_city()));
    }
}
