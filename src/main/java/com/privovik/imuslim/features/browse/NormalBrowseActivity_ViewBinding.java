/*
 * Connects NormalBrowseActivity's title bar, type button and web-container fields to the views
 * with the matching ids, and clears them again on unbind.
 */
package com.privovik.imuslim.features.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class NormalBrowseActivity_ViewBinding implements Unbinder {
  private NormalBrowseActivity target;

  @UiThread
  public NormalBrowseActivity_ViewBinding(NormalBrowseActivity target) {
    // When no other root is given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalBrowseActivity_ViewBinding(NormalBrowseActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain all three views.
    target.mBrowseTb = Utils.findRequiredViewAsType(source, R.id.tb_normal_browse, "field 'mBrowseTb'", TitleBar.class);
    target.mButtonShopType = Utils.findRequiredViewAsType(source, R.id.btn_normal_browse_type, "field 'mButtonShopType'", Button.class);
    target.mWebContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_normal_browse_container, "field 'mWebContainerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalBrowseActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrowseTb = null;
    target.mButtonShopType = null;
    target.mWebContainerLayout = null;
  }
}
