/*
 * Butter Knife view binding for CreatedListActivity: building it finds the title bar, refresh
 * layout and recycler view by id under the source view and stores them in the activity's fields,
 * and unbind sets those fields back to null.
 */
package com.privovik.imuslim.features.moment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CreatedListActivity_ViewBinding implements Unbinder {
  private CreatedListActivity target;

  @UiThread
  public CreatedListActivity_ViewBinding(CreatedListActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatedListActivity_ViewBinding(CreatedListActivity target, View source) {
    this.target = target;

    target.mCreatedLsTb = Utils.findRequiredViewAsType(source, R.id.tb_created_list, "field 'mCreatedLsTb'", TitleBar.class);
    target.mCreatedSrl = Utils.findRequiredViewAsType(source, R.id.srl_created_list, "field 'mCreatedSrl'", SmartRefreshLayout.class);
    target.mCreatedRv = Utils.findRequiredViewAsType(source, R.id.rv_created_list, "field 'mCreatedRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatedListActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreatedLsTb = null;
    target.mCreatedSrl = null;
    target.mCreatedRv = null;
  }
}
