/*
 * Binds CollectionListActivity's three @BindView fields to their views and clears them again. The
 * constructors look up each id under the given root view, the window's decor view by default,
 * through findRequiredViewAsType. unbind sets the fields and the stored target to null, and
 * calling it a second time throws IllegalStateException.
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

public class CollectionListActivity_ViewBinding implements Unbinder {
  private CollectionListActivity target;

  @UiThread
  public CollectionListActivity_ViewBinding(CollectionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionListActivity_ViewBinding(CollectionListActivity target, View source) {
    this.target = target;

    target.mCollectionLsTb = Utils.findRequiredViewAsType(source, R.id.tb_collection_list, "field 'mCollectionLsTb'", TitleBar.class);
    target.mCollectionSrl = Utils.findRequiredViewAsType(source, R.id.srl_collection_list, "field 'mCollectionSrl'", SmartRefreshLayout.class);
    target.mCollectionRv = Utils.findRequiredViewAsType(source, R.id.rv_collection_list, "field 'mCollectionRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionLsTb = null;
    target.mCollectionSrl = null;
    target.mCollectionRv = null;
  }
}
