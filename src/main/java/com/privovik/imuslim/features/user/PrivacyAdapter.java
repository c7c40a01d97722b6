/*
 * Renders each PrivacyEntity row as its title plus a checked text view that mirrors the item's
 * selected flag. The selection handling itself comes from BaseSelectableAdapter.
 */
package com.privovik.imuslim.features.user;

import android.support.v7.widget.AppCompatCheckedTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.PrivacyEntity;
import com.privovik.imuslim.widgets.linkage.BaseSelectableAdapter;

public class PrivacyAdapter extends BaseSelectableAdapter<PrivacyEntity> {

    public PrivacyAdapter() {
        // Null data starts the adapter empty; rows arrive later through setNewData.
        super(R.layout.item_privacy, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivacyEntity item) {
        helper.setText(R.id.tv_item_privacy_title, item.getTitle());
        ((AppCompatCheckedTextView) helper.getView(R.id.ctv_item_privacy_state))
                .setChecked(item.isSelected());
    }
}
