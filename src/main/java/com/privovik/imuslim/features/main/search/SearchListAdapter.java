/*
 * Binds each search result to a grid cell: a sex icon left of the username, a line with age and
 * city, and a small portrait image. The constructor supplies the item layout, and the list stays
 * empty until the fragment sets data.
 */
package com.privovik.imuslim.features.main.search;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.SearchListEntity;

public class SearchListAdapter extends BaseQuickAdapter<SearchListEntity, BaseViewHolder> {


    public SearchListAdapter() {
        // Passing null data starts the adapter with an empty list.
        super(R.layout.item_search_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchListEntity item) {
        Drawable drawable;
        TextView textView = helper.getView(R.id.tv_item_search_list_name);
        // Only sex 1 gets the man icon; every other value, including 0, gets the woman icon.
        if (item.getSex() == 1) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.user_man);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.user_woman);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its own minimum
        // size is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);

        helper.setText(R.id.tv_item_search_list_name, item.getUsername())
                .setText(R.id.tv_item_search_list_info, item.getAge() + "岁  " + item.getLive_city());
        // An empty path stands in when the entity has no portrait, which avoids calling
        // getSmallPath on null.
        ImageLoader.getInstance().loadImage(item.getPortrait() == null ? "" : item.getPortrait().getSmallPath(),
                R.color.color_alpha_40_black, helper.getView(R.id.iv_item_search_list_avatar));
    }
}
