/*
 * Binds each VisitorEntity to one item_visitor row: a name with a sex icon, an avatar, a visit
 * count, age with city, and the last visit time.
 */
package com.privovik.imuslim.features.visitor;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.VisitorEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class VisitorAdapter extends BaseQuickAdapter<VisitorEntity, BaseViewHolder> {

    public VisitorAdapter() {
        // A null initial list starts the adapter empty, and the activity fills it later through
        // setNewData and addData.
        super(R.layout.item_visitor, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorEntity item) {
        AppCompatTextView usernameTv = helper.getView(R.id.tv_item_visitor_username);
        // Only sex 1 gets the man icon; every other value, including 0, shows the woman icon.
        usernameTv.setCompoundDrawablesWithIntrinsicBounds(item.getSex() == 1 ? R.drawable.user_man : R.drawable.user_woman, 0, 0, 0);
        usernameTv.setText(item.getUsername());

        CircleImageView iconIv = helper.getView(R.id.iv_item_visitor_avatar);
        // The man default header is the fallback image whatever the visitor's sex.
        ImageLoader.getInstance().loadImage(item.getPortraitSmall(), R.drawable.default_header_man, iconIv);

        helper.setText(R.id.tv_visitor_count, "来访：" + item.getVisit_num() + "次");
        // Age and city are formatted as strings, so an age of 25 gives a row that starts with 25岁,
        // followed by a space and the city.
        helper.setText(R.id.tv_item_visitor_info, String.format(Locale.getDefault(), "%s岁 %s", item.getAge(), item.getLive_city()));
        helper.setText(R.id.tv_item_visitor_time, item.getLast_visit_time());
    }
}
