/*
 * Connects SearchConditionFragment's annotated fields to the views in its inflated layout, and
 * clears them again. The constructor looks up each id in the source view and casts the result to
 * the field's type, failing if a view is missing or of the wrong type. unbind nulls every field so
 * the fragment no longer holds the views, and it may run only once.
 */
package com.privovik.imuslim.features.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.RangeWheelPicker;
import com.privovik.imuslim.widgets.linkage.CityLinkageLayout;

public class SearchConditionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SearchConditionFragment target;

  @UiThread
  public SearchConditionFragment_ViewBinding(SearchConditionFragment target, View source) {
    this.target = target;

    target.mCityLinkageLayout = Utils.findRequiredViewAsType(source, R.id.cll_search_condition_choose_city, "field 'mCityLinkageLayout'", CityLinkageLayout.class);
    target.mRangeWheelPicker = Utils.findRequiredViewAsType(source, R.id.rwp_search_condition_choose_age, "field 'mRangeWheelPicker'", RangeWheelPicker.class);
    target.mSexRv = Utils.findRequiredViewAsType(source, R.id.rv_search_condition_choose_sex, "field 'mSexRv'", RecyclerView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.tv_search_condition_cancel, "field 'mCancelTv'", AppCompatTextView.class);
    target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.tv_search_condition_confirm, "field 'mConfirmTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConditionFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityLinkageLayout = null;
    target.mRangeWheelPicker = null;
    target.mSexRv = null;
    target.mCancelTv = null;
    target.mConfirmTv = null;
  }
}
