/*
 * Shows the payment channel choices as selectable grid cells, each with an icon, a label, a
 * background colour and a check mark. BaseSelectableAdapter holds the selection. When a partial
 * refresh carries the entity as its payload, only the check mark is set, and the whole cell is not
 * rebound.
 */
package com.privovik.imuslim.features.recharge;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.RechargePayEntity;
import com.privovik.imuslim.widgets.linkage.BaseSelectableAdapter;

import java.util.List;

public class RechargePayAdapter extends BaseSelectableAdapter<RechargePayEntity> {

    public RechargePayAdapter() {
        // A null data list makes the adapter start empty; the activity adds the entries
        // afterwards.
        super(R.layout.item_recharge_pay, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind through convert. Otherwise only the first
        // payload is used, and a payload of any other type changes nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object object = payloads.get(0);
            if (object instanceof RechargePayEntity) {
                RechargePayEntity payInfo = (RechargePayEntity) object;
                AppCompatCheckedTextView selectTv = holder.getView(R.id.ctv_item_recharge_pay_select);
                selectTv.setChecked(payInfo.isSelected());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargePayEntity item) {
        helper.setImageResource(R.id.iv_item_recharge_pay_icon, item.getDrawableRes());
        ((LinearLayout) helper.getView(R.id.ll_item_recharge_pay)).setBackgroundColor(item.getBgColor());
        AppCompatCheckedTextView typeTv = helper.getView(R.id.ctv_item_recharge_pay_text);
        AppCompatCheckedTextView selectTv = helper.getView(R.id.ctv_item_recharge_pay_select);
        typeTv.setText(item.getPayType());
        selectTv.setChecked(item.isSelected());
    }
}
