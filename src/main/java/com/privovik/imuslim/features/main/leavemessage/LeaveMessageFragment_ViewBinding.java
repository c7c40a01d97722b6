/*
 * Fills the fragment's four view fields from its root view and clears them again. The constructor
 * looks up each id and throws if a view is missing or has the wrong type. unbind nulls every field
 * and may run only once.
 */
package com.privovik.imuslim.features.main.leavemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LeaveMessageFragment_ViewBinding implements Unbinder {
  private LeaveMessageFragment target;

  @UiThread
  public LeaveMessageFragment_ViewBinding(LeaveMessageFragment target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is absent.
    target.mStatusView = Utils.findRequiredView(source, R.id.v_message_status, "field 'mStatusView'");
    target.mMessageTb = Utils.findRequiredViewAsType(source, R.id.tb_leave_message, "field 'mMessageTb'", TitleBar.class);
    target.mMessageSrl = Utils.findRequiredViewAsType(source, R.id.srl_leave_message, "field 'mMessageSrl'", SmartRefreshLayout.class);
    target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.rv_leave_message, "field 'mMessageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMessageFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails at once instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mMessageTb = null;
    target.mMessageSrl = null;
    target.mMessageRv = null;
  }
}
