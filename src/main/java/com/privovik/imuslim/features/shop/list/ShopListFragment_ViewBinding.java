/*
 * Connects ShopListFragment's refresh layout, list and status layout fields to views found under
 * the given root view, and clears those fields on unbind. The root view is passed in explicitly.
 */
package com.privovik.imuslim.features.shop.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  @UiThread
  public ShopListFragment_ViewBinding(ShopListFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type.
    target.mListSrl = Utils.findRequiredViewAsType(source, R.id.srl_shop_list, "field 'mListSrl'", SmartRefreshLayout.class);
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'mListRv'", RecyclerView.class);
    target.multiStatusLayout = Utils.findRequiredViewAsType(source, R.id.common_layout, "field 'multiStatusLayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSrl = null;
    target.mListRv = null;
    target.multiStatusLayout = null;
  }
}
