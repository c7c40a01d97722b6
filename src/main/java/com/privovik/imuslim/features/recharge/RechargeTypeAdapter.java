/*
 * Shows the VIP recharge options as selectable grid cells, each with a price, a name, a background
 * colour and a check mark. BaseSelectableAdapter holds the selection. A partial refresh that
 * carries the entity as payload only sets the check mark, and a refresh with no payload rebinds
 * the cell through convert.
 */
package com.privovik.imuslim.features.recharge;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.RechargeTypeEntity;
import com.privovik.imuslim.widgets.linkage.BaseSelectableAdapter;

import java.util.List;

public class RechargeTypeAdapter extends BaseSelectableAdapter<RechargeTypeEntity> {

    public RechargeTypeAdapter() {
        // Passing null data makes the adapter start empty; getVipRechargeTypeSuccess later
        // supplies the list through setNewData.
        super(R.layout.item_recharge_type, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With payloads present only the first is examined, so a non-entity payload, or any extra
        // payloads, leave the cell unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object object = payloads.get(0);
            if (object instanceof RechargeTypeEntity) {
                RechargeTypeEntity typeInfo = (RechargeTypeEntity) object;
                AppCompatCheckedTextView selectTv = holder.getView(R.id.ctv_item_recharge_selected);
                selectTv.setChecked(typeInfo.isSelected());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTypeEntity item) {
        helper.setText(R.id.tv_item_recharge_type_money, item.getPrice());
        ((LinearLayout) helper.getView(R.id.ll_item_recharge_type)).setBackgroundColor(item.getBgColor());
        AppCompatCheckedTextView typeTv = helper.getView(R.id.ctv_item_recharge_type_member);
        AppCompatCheckedTextView selectTv = helper.getView(R.id.ctv_item_recharge_selected);
        typeTv.setText(item.getName());
        selectTv.setChecked(item.isSelected());
    }
}
