/*
 * Binds each message type to a row of item_my_notice, choosing the row title from type_id.
 */
package com.privovik.imuslim.features.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.TypeListEntity;

/**
 * One row per message category, titled as TypeNoticeListActivity titles that category.
 */
public class MyNoticeAdapter extends BaseQuickAdapter<TypeListEntity, BaseViewHolder> {

    public MyNoticeAdapter() {
        // Starts with no data; rows appear once the activity calls setNewData.
        super(R.layout.item_my_notice, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeListEntity item) {
        String title;
        // Compares string ids with the constant first, so a null type_id does not throw.
        if ("1".equals(item.getType_id())) {
            title = "系统消息";
        } else if ("2".equals(item.getType_id())) {
            title = "关注消息";
        } else if ("3".equals(item.getType_id())) {
            title = "动态消息";
        } else {
            // Any other type_id, such as "4", null or an unknown value, is titled 网站公告.
            title = "网站公告";
        }
        helper.setText(R.id.tv_item_my_notice_title, title);
    }
}
