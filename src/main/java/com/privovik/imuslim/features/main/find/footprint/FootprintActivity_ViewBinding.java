/*
 * Finds the three views named by FootprintActivity's @BindView fields and assigns them directly
 * into those fields, then sets them back to null on unbind. The one-argument constructor searches
 * the activity window's decor view; the two-argument one searches any root it is given. unbind
 * works once: a second call finds target already null and throws IllegalStateException.
 */
package com.privovik.imuslim.features.main.find.footprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 足迹
 */
public class FootprintActivity_ViewBinding implements Unbinder {
  private FootprintActivity target;

  @UiThread
  public FootprintActivity_ViewBinding(FootprintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootprintActivity_ViewBinding(FootprintActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // and puts the quoted field name in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_footprint, "field 'mTitleBar'", TitleBar.class);
    target.mFootprintSrl = Utils.findRequiredViewAsType(source, R.id.srl_footprint, "field 'mFootprintSrl'", SmartRefreshLayout.class);
    target.mFootprintRv = Utils.findRequiredViewAsType(source, R.id.rv_footprint, "field 'mFootprintRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootprintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mFootprintSrl = null;
    target.mFootprintRv = null;
  }
}
