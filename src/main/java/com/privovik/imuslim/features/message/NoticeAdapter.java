package com.privovik.imuslim.features.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.NoticeEntity;

/**
 * One row per system notice: title, content and whether it has been read.
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeEntity, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.item_notice, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeEntity item) {
        helper.setText(R.id.tv_item_notice_title, item.getTitle());
        helper.setText(R.id.tv_item_notice_content, item.getContent());
        // is_read 1 is read; SystemMessageActivity sets it to 1 after a successful read request.
        helper.setText(R.id.tv_item_notice_read_state, item.getIs_read() == 1 ? "已读" : "未读");
    }
}
