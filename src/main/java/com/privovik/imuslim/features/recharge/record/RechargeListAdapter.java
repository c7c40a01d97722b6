/*
 * Renders each RechargeRecordEntity as one item_recharge_record row, filling four text views from
 * the getters of the entity.
 */
package com.privovik.imuslim.features.recharge.record;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.RechargeRecordEntity;

public class RechargeListAdapter extends BaseQuickAdapter<RechargeRecordEntity, BaseViewHolder> {

    public RechargeListAdapter() {
        // Starts with no data, and rows appear once setNewData supplies a list.
        super(R.layout.item_recharge_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordEntity item) {
        // Type and platform get a Chinese label prefix ("Recharge type:" and "Recharge
        // platform:"), and a null field prints as the text null after the label. Time and content
        // are shown unchanged.
        helper.setText(R.id.tv_recharge_record_title, "充值类型：" + item.getRecharge_type());
        helper.setText(R.id.tv_recharge_record_time, item.getRecharge_time());
        helper.setText(R.id.tv_recharge_record_content, item.getContent());
        helper.setText(R.id.tv_recharge_record_pay_type, "充值平台：" + item.getPay_type());
    }
}
