/*
 * Grid adapter for the share dialog; each item is a single text view that shows the entry's title
 * with its icon drawn above it.
 */
package com.privovik.imuslim.widgets.dialog;

import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.ShopShareEntity;

public class ShopShareAdapter extends BaseQuickAdapter<ShopShareEntity, BaseViewHolder> {
    public ShopShareAdapter() {
        // Starts with null data; ShopShareDialog supplies the list later through setNewData.
        super(R.layout.item_dialog_shop_share, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShopShareEntity item) {
        AppCompatTextView textView = helper.getView(R.id.tv_item_dialog_shop_share);
        // Passes the icon resource in the top slot of the relative compound drawables, with 0 for
        // the other sides so they stay empty.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        textView.setText(item.getTitle());
    }
}
