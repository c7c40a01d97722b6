/*
 * Binds each FootprintEntity to one item_footprint row: the name with a sex icon, the small round
 * avatar, an age-and-city line and the last visit time. The adapter starts with null data and gets
 * rows only through setNewData and addData from FootprintActivity.
 */
package com.privovik.imuslim.features.main.find.footprint;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FootprintEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

/**
 * 足迹 Adapter
 */
public class FootprintAdapter extends BaseQuickAdapter<FootprintEntity, BaseViewHolder> {

    public FootprintAdapter() {
        super(R.layout.item_footprint, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootprintEntity entity) {
        //TextView
        AppCompatTextView tvUsername = helper.getView(R.id.tv_item_footprint_username);
        // Sex 1 gets the man icon; any other value, including 0 or an unknown code, gets the woman
        // icon. The icon is drawn to the left of the text.
        tvUsername.setCompoundDrawablesWithIntrinsicBounds(entity.getSex() == 1 ?
                R.drawable.user_man : R.drawable.user_woman, 0, 0, 0);
        tvUsername.setText(entity.getUsername());

        CircleImageView circleImageView = helper.getView(R.id.iv_item_footprint_avatar);
        // default_header_man is handed to the image loader for every row, whatever the member's
        // sex.
        ImageLoader.getInstance().loadImage(entity.getPortraitSmall(), R.drawable.default_header_man, circleImageView);

        // %s takes whatever getAge returns, so age 25 and city Kazan give "25岁 Kazan".
        helper.setText(R.id.tv_item_footprint_info, String.format(Locale.getDefault(), "%s岁 %s",
                entity.getAge(), entity.getLive_city()));

        helper.setText(R.id.tv_item_footprint_time, entity.getLast_visit_time());
    }
}
