/*
 * Binds the activity's title bar, list and go button to their fields by view id, and clears them
 * again on unbind.
 */
package com.privovik.imuslim.features.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class PreRechargeActivity_ViewBinding implements Unbinder {
  private PreRechargeActivity target;

  @UiThread
  public PreRechargeActivity_ViewBinding(PreRechargeActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreRechargeActivity_ViewBinding(PreRechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, and names the field
    // in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_pre_recharge, "field 'mTitleBar'", TitleBar.class);
    target.mVipTextRv = Utils.findRequiredViewAsType(source, R.id.rv_pre_recharge_list, "field 'mVipTextRv'", RecyclerView.class);
    target.mGoBtn = Utils.findRequiredViewAsType(source, R.id.btn_pre_recharge_go, "field 'mGoBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreRechargeActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mVipTextRv = null;
    target.mGoBtn = null;
  }
}
