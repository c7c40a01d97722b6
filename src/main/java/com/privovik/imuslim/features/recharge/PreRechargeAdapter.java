/*
 * Renders each membership text item as a numbered line from one item layout, and starts with no
 * data until setNewData is called.
 */
package com.privovik.imuslim.features.recharge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.VipTextEntity;

public class PreRechargeAdapter extends BaseQuickAdapter<VipTextEntity, BaseViewHolder> {

    public PreRechargeAdapter() {
        super(R.layout.item_pre_recharge, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTextEntity item) {
        // The number comes from the item's own index, not its list position: index 3 shows as
        // "3.".
        helper.setText(R.id.tv_item_pre_recharge_index, item.getIndex() + ".");
        helper.setText(R.id.tv_item_pre_recharge_content, item.getContent());
    }
}
