/*
 * Binds conversation records to rows that show the talker's name, the last time, a read or unread
 * label, a summary sentence worded by who sent the last message, and a small portrait. A partial
 * rebind with a TalkEntity payload refreshes only the read label. The public ids let the host tell
 * which child view was tapped.
 */
package com.privovik.imuslim.features.main.leavemessage;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.TalkEntity;

import java.util.List;
import java.util.Locale;

/**
 * 留言列表适配器
 *
 */
public class LeaveMessageAdapter extends BaseQuickAdapter<TalkEntity, BaseViewHolder> {

    /**
     * Child views registered for clicks in convert; the fragment switches on these ids.
     */
    public static final int ID_MAIN = R.id.sv_item_home;
    public static final int ID_LEAVE_MESSAGE_AVATAR = R.id.iv_item_leave_message_avatar;
    public static final int ID_DELETE_AVATAR = R.id.delete;

    public LeaveMessageAdapter() {
        super(R.layout.item_leave_message, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind through convert. Only the first payload is
        // examined: a TalkEntity rewrites only the read label (is_unread 0 gives 已读), and any
        // other payload gets a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object payload = payloads.get(0);
            if (payload instanceof TalkEntity) {
                holder.setText(R.id.tv_item_leave_message_read_state, ((TalkEntity) payload).getIs_unread() == 1 ? "未读" : "已读");
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkEntity item) {
        helper.setText(R.id.tv_item_leave_message_username, item.getTalker_name());
        helper.setText(R.id.tv_item_leave_message_time, item.getLast_time());
        helper.setText(R.id.tv_item_leave_message_read_state, item.getIs_unread() == 1 ? "未读" : "已读");
        if (item.isLastMsgFromMe()) {
            // The two templates put time and name in opposite orders, so the format arguments are
            // swapped to match each one.
            helper.setText(R.id.tv_item_leave_message_content, String.format(Locale.getDefault(),
                    "你于%s给用户【%s】留言，详细内容请点击查看。", item.getLast_time(), item.getTalker_name()));
        } else {
            helper.setText(R.id.tv_item_leave_message_content, String.format(Locale.getDefault(),
                    "用户【%s】于%s给你留言，详细内容请点击查看。", item.getTalker_name(), item.getLast_time()));
        }
        ImageLoader.getInstance().loadImage(item.getPortraitSmall(), R.drawable.default_header_man,
                (ImageView) helper.getView(R.id.iv_item_leave_message_avatar));

        // These calls register the views whose taps reach the adapter's child-click listener.
        helper.addOnClickListener(ID_LEAVE_MESSAGE_AVATAR);
        helper.addOnClickListener(ID_DELETE_AVATAR);
        helper.addOnClickListener(ID_MAIN);
    }

}
