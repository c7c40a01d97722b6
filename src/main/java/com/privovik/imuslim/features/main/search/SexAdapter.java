/*
 * Shows each SexEntity as a checkable text row in a selectable list, with a partial-refresh path
 * that updates only the checked state.
 */
package com.privovik.imuslim.features.main.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.SexEntity;
import com.privovik.imuslim.widgets.linkage.BaseSelectableAdapter;

import java.util.List;

public class SexAdapter extends BaseSelectableAdapter<SexEntity> {

    public SexAdapter() {
        super(R.layout.item_sex_selected, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        //payloads 为空，则没有局部刷新 否则有局部刷新就调用连带payload参数的该方法，进行局部刷新。
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read. A SexEntity payload updates the check mark without
            // rebinding the label, and any other payload type leaves the row unchanged.
            Object object = payloads.get(0);
            if (object instanceof SexEntity) {
                SexEntity entity = (SexEntity) object;
                AppCompatCheckedTextView tv = holder.getView(R.id.ctv_item_sex_selected_sex);
                tv.setChecked(entity.isSelected());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SexEntity item) {
        AppCompatCheckedTextView tv = helper.getView(R.id.ctv_item_sex_selected_sex);
        tv.setText(item.getSex());
        tv.setChecked(item.isSelected());
    }
}
