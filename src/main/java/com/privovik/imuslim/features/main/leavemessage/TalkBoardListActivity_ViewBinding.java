/*
 * Binds the five annotated view fields of TalkBoardListActivity by looking up their IDs in a view
 * tree, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that tree.
 */
package com.privovik.imuslim.features.main.leavemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TalkBoardListActivity_ViewBinding implements Unbinder {
    private TalkBoardListActivity target;

    @UiThread
    public TalkBoardListActivity_ViewBinding(TalkBoardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TalkBoardListActivity_ViewBinding(TalkBoardListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the ID is absent or the view has another type, and the
        // quoted field name identifies which binding failed.
        target.mMessageTb = Utils.findRequiredViewAsType(source, R.id.tb_leave_message, "field 'mMessageTb'", TitleBar.class);
        target.mMessageEt = Utils.findRequiredViewAsType(source, R.id.et_talk_board_list_message, "field 'mMessageEt'", AppCompatEditText.class);
        target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.btn_talk_board_list_send, "field 'mSendBtn'", AppCompatButton.class);
        target.mMessageSrl = Utils.findRequiredViewAsType(source, R.id.srl_leave_message, "field 'mMessageSrl'", SmartRefreshLayout.class);
        target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.rv_leave_message, "field 'mMessageRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TalkBoardListActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind on the same binding
        // throws here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageTb = null;
        target.mMessageEt = null;
        target.mSendBtn = null;
        target.mMessageSrl = null;
        target.mMessageRv = null;
    }
}
