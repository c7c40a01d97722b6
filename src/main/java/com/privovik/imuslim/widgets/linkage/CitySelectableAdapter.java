/*
 * Shows each city as a checked text view holding its name and selection state. The adapter starts
 * with no data. A rebind that carries a city payload, such as the one sent by the base adapter's
 * selection change, updates only the check mark. A payload of any other type leaves the view
 * unchanged.
 */
package com.privovik.imuslim.widgets.linkage;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.CityEntity;

import java.util.List;

public class CitySelectableAdapter extends BaseSelectableAdapter<CityEntity> {

    public CitySelectableAdapter() {
        super(R.layout.item_city_selectable, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload the full bind runs and ends in convert.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first queued payload is examined; any later ones are ignored.
            Object payload = payloads.get(0);
            if (payload instanceof CityEntity) {
                CityEntity entity = (CityEntity) payload;
                AppCompatCheckedTextView textView = holder.getView(R.id.ctv_item_city_selectable_text);
                textView.setChecked(entity.isSelected());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CityEntity entity) {
        AppCompatCheckedTextView checkedTextView = holder.getView(R.id.ctv_item_city_selectable_text);
        checkedTextView.setText(entity.getName());
        checkedTextView.setChecked(entity.isSelected());
    }
}
