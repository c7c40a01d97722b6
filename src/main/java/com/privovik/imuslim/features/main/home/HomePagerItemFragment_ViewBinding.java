/*
 * Butter Knife binding that looks up the fragment's refresh layout, RecyclerView and status layout
 * in the inflated view and assigns them to its fields, then nulls them again on unbind.
 */
package com.privovik.imuslim.features.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePagerItemFragment_ViewBinding implements Unbinder {
  private HomePagerItemFragment target;

  @UiThread
  public HomePagerItemFragment_ViewBinding(HomePagerItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or of another type, naming the field
    // in the message.
    target.mListSrl = Utils.findRequiredViewAsType(source, R.id.srl_home_list, "field 'mListSrl'", SmartRefreshLayout.class);
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListRv'", RecyclerView.class);
    target.multiStatusLayout = Utils.findRequiredViewAsType(source, R.id.common_layout, "field 'multiStatusLayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerItemFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSrl = null;
    target.mListRv = null;
    target.multiStatusLayout = null;
  }
}
