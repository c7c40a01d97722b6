/*
 * Binds SetRemarksActivity's title bar and remark edit field to their views by id, and clears both
 * in unbind. The one-argument constructor looks them up in the activity window's decor view.
 */
package com.privovik.imuslim.features.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class SetRemarksActivity_ViewBinding implements Unbinder {
  private SetRemarksActivity target;

  @UiThread
  public SetRemarksActivity_ViewBinding(SetRemarksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetRemarksActivity_ViewBinding(SetRemarksActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_set_remarks, "field 'titleBar'", TitleBar.class);
    target.mETRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mETRemarks'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetRemarksActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mETRemarks = null;
  }
}
