/*
 * Renders each DynamicEntity as a row that shows its title and a checked text view matching its
 * selected flag.
 */
package com.privovik.imuslim.features.user;

import android.support.v7.widget.AppCompatCheckedTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.DynamicEntity;
import com.privovik.imuslim.widgets.linkage.BaseSelectableAdapter;

public class DynamicAdapter extends BaseSelectableAdapter<DynamicEntity> {

    public DynamicAdapter() {
        // Uses the privacy item layout and passes null as the initial data.
        super(R.layout.item_privacy, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicEntity data) {
        // Both the title and the checked state are reset on every bind, so a recycled row never
        // keeps a previous entity's state.
        holder.setText(R.id.tv_item_privacy_title, data.getTitle());
        ((AppCompatCheckedTextView) holder.getView(R.id.ctv_item_privacy_state)).setChecked(data.isSelected());
    }
}
