/*
 * Connects BlackListActivity's title bar and list fields to views found by id, either in a given
 * root view or in the window's decor view, and nulls them again on unbind. Each lookup throws if
 * its id is missing or the view has another type. unbind() throws if called a second time.
 */
package com.privovik.imuslim.features.user.black;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_black_list, "field 'mTitleBar'", TitleBar.class);
    target.mBlackRv = Utils.findRequiredViewAsType(source, R.id.rv_black_list, "field 'mBlackRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBlackRv = null;
  }
}
