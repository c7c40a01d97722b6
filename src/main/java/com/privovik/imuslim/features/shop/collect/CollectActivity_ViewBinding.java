/*
 * Connects CollectActivity's title bar, refresh layout and list fields to views found under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.privovik.imuslim.features.shop.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has another
    // type, instead of leaving the field null.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_collect, "field 'mTitleBar'", TitleBar.class);
    target.mCollectSrl = Utils.findRequiredViewAsType(source, R.id.srl_collect, "field 'mCollectSrl'", SmartRefreshLayout.class);
    target.mCollectRv = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'mCollectRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCollectSrl = null;
    target.mCollectRv = null;
  }
}
