/*
 * Binder for the place picker activity: the constructor looks up four views under the source view
 * and writes them into the activity's fields. unbind sets those fields back to null. It works only
 * once; a second call throws IllegalStateException.
 */
package com.privovik.imuslim.features.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

/**
 * Fills the place picker's title bar, current-fix row, name field and hide row from the layout,
 * and clears them on unbind.
 */
public class MainLocationActivity_ViewBinding implements Unbinder {
  private MainLocationActivity target;

  @UiThread
  public MainLocationActivity_ViewBinding(MainLocationActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainLocationActivity_ViewBinding(MainLocationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout and the
    // field types must match.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_location, "field 'mTitleBar'", TitleBar.class);
    target.mCurrentTv = Utils.findRequiredViewAsType(source, R.id.tv_location_current, "field 'mCurrentTv'", TextView.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.et_location_title, "field 'mTitleEt'", EditText.class);
    target.mHideTv = Utils.findRequiredViewAsType(source, R.id.tv_location_hide, "field 'mHideTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLocationActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields are what onLocation checks to drop a late location result.
    target.mTitleBar = null;
    target.mCurrentTv = null;
    target.mTitleEt = null;
    target.mHideTv = null;
  }
}
