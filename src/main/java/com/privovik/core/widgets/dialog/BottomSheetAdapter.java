/*
 * Binds each string to the text view of one bottom-sheet row; the sheet dialogs create it with no
 * data and fill it later through setNewData.
 */
package com.privovik.core.widgets.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.R;

/**
 * 底部弹框的数据适配器
 */
public class BottomSheetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BottomSheetAdapter() {
        super(R.layout.item_bottom_sheet, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_bottom_sheet, item);
    }
}
