/*
 * Connects the recommend screen's title bar, refresh layout and recycler fields to their layout
 * ids, and clears them again on unbind.
 */
package com.privovik.imuslim.features.shop.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsRecommendActivity_ViewBinding implements Unbinder {
  private GoodsRecommendActivity target;

  @UiThread
  public GoodsRecommendActivity_ViewBinding(GoodsRecommendActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsRecommendActivity_ViewBinding(GoodsRecommendActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has the wrong type, so the
    // activity never receives a null field from here.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_recommend, "field 'mTitleBar'", TitleBar.class);
    target.mRecommendSrl = Utils.findRequiredViewAsType(source, R.id.srl_recommend, "field 'mRecommendSrl'", SmartRefreshLayout.class);
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRecommendRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsRecommendActivity target = this.target;
    // Unbinding a second time throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecommendSrl = null;
    target.mRecommendRv = null;
  }
}
