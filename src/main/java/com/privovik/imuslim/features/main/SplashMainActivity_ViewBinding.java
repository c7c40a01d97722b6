/*
 * Binds the two annotated views of SplashMainActivity by id and clears them again. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails when a
 * view is missing or has the wrong type. unbind may run once: it nulls both fields and the held
 * activity, and a second call throws IllegalStateException.
 */
package com.privovik.imuslim.features.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;

public class SplashMainActivity_ViewBinding implements Unbinder {
  private SplashMainActivity target;

  @UiThread
  public SplashMainActivity_ViewBinding(SplashMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashMainActivity_ViewBinding(SplashMainActivity target, View source) {
    this.target = target;

    target.iVappLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'iVappLogo'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'tvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iVappLogo = null;
    target.tvSkip = null;
  }
}
