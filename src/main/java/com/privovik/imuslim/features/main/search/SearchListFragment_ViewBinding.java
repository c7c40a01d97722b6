/*
 * Connects SearchListFragment's annotated fields to the views in its inflated layout, and clears
 * them later. The constructor looks up each of the five ids in the source view and casts the
 * result to the field's type, failing if a view is missing or of the wrong type. unbind nulls the
 * same fields and may run only once.
 */
package com.privovik.imuslim.features.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind nulls it to mark the bindings as cleared.
   */
  private SearchListFragment target;

  @UiThread
  public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.tb_search_list, "field 'mTitleLayout'", LinearLayout.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.tv_search_list_back, "field 'mBackTv'", AppCompatTextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_search_list_title, "field 'mTitleTv'", AppCompatTextView.class);
    target.mSearchSrl = Utils.findRequiredViewAsType(source, R.id.srl_search_list, "field 'mSearchSrl'", SmartRefreshLayout.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mSearchRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListFragment target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mBackTv = null;
    target.mTitleTv = null;
    target.mSearchSrl = null;
    target.mSearchRv = null;
  }
}
