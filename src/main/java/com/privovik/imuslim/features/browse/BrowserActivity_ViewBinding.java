/*
 * Connects BrowserActivity's two @BindView fields to views in its layout and releases them again
 * on unbind.
 */
package com.privovik.imuslim.features.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // Uses the window's decor view as the search root, so the whole content hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.mBrowserTb = Utils.findRequiredViewAsType(source, R.id.tb_browser, "field 'mBrowserTb'", TitleBar.class);
    target.mBrowserContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_browser_container, "field 'mBrowserContainerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind throws here, because target is cleared first; nulling the fields drops the
    // activity's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrowserTb = null;
    target.mBrowserContainerLayout = null;
  }
}
