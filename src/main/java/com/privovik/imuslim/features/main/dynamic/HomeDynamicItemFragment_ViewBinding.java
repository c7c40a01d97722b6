/*
 * Connects a HomeDynamicItemFragment to four views inside a given root view, and later disconnects
 * them. The constructor looks up each view by id, requires it to exist with the stated type, and
 * stores it in a fragment field. unbind nulls those fields and drops the fragment reference, so it
 * can run only once per binding.
 */
package com.privovik.imuslim.features.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeDynamicItemFragment_ViewBinding implements Unbinder {
  private HomeDynamicItemFragment target;

  @UiThread
  public HomeDynamicItemFragment_ViewBinding(HomeDynamicItemFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_dynamic, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'recyclerView'", RecyclerView.class);
    target.createMoment = Utils.findRequiredViewAsType(source, R.id.iv_create_moment, "field 'createMoment'", AppCompatImageView.class);
    target.multiStatusLayout = Utils.findRequiredViewAsType(source, R.id.common_layout, "field 'multiStatusLayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDynamicItemFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.createMoment = null;
    target.multiStatusLayout = null;
  }
}
