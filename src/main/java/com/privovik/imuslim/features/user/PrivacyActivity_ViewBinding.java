/*
 * Binds PrivacyActivity's five view fields to views found by id, and clears them again in unbind.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * constructor searches any given root. unbind nulls every field and can succeed only once.
 */
package com.privovik.imuslim.features.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.SettingItemLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or its view has another
    // type. Layout ids and field types must therefore stay in step with the activity's @BindView
    // fields.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_privacy, "field 'mTitleBar'", TitleBar.class);
    target.mBlackListSil = Utils.findRequiredViewAsType(source, R.id.sil_black_list, "field 'mBlackListSil'", SettingItemLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_privacy_setting, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sil_black_logout, "field 'mLayout'", SettingItemLayout.class);
    target.mDynamicRcv = Utils.findRequiredViewAsType(source, R.id.rv_privacy_setting_dynamic, "field 'mDynamicRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // Because target is cleared here, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBlackListSil = null;
    target.mRecyclerView = null;
    target.mLayout = null;
    target.mDynamicRcv = null;
  }
}
