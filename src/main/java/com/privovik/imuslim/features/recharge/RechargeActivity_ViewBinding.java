/*
 * Binds RechargeActivity's five view fields to views found by id, and clears them on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType gets a field
 * description to use in its error when a view is missing or has another type.
 */
package com.privovik.imuslim.features.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.mRechargeTb = Utils.findRequiredViewAsType(source, R.id.tb_recharge, "field 'mRechargeTb'", TitleBar.class);
    target.mTypeRv = Utils.findRequiredViewAsType(source, R.id.rv_recharge_type, "field 'mTypeRv'", RecyclerView.class);
    target.mPayRv = Utils.findRequiredViewAsType(source, R.id.rv_recharge_pay_type, "field 'mPayRv'", RecyclerView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_recharge_pay, "field 'mPayBtn'", AppCompatButton.class);
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_protocol, "field 'mProtocolTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // unbind works once: the first call sets target to null, so a second call throws. Nulling the
    // fields removes the activity's references to the bound views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechargeTb = null;
    target.mTypeRv = null;
    target.mPayRv = null;
    target.mPayBtn = null;
    target.mProtocolTv = null;
  }
}
