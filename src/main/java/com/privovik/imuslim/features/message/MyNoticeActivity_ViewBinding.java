/*
 * Binder for the message centre activity: the constructor looks up the title bar and list under
 * the source view and writes them into the activity's fields. unbind sets both back to null and
 * works only once.
 */
package com.privovik.imuslim.features.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

/**
 * Fills the activity's title bar and list fields from the layout, and clears them on unbind.
 */
public class MyNoticeActivity_ViewBinding implements Unbinder {
  private MyNoticeActivity target;

  @UiThread
  public MyNoticeActivity_ViewBinding(MyNoticeActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNoticeActivity_ViewBinding(MyNoticeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_my_notice, "field 'mTitleBar'", TitleBar.class);
    target.mNoticeRv = Utils.findRequiredViewAsType(source, R.id.rv_my_notice, "field 'mNoticeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNoticeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mNoticeRv = null;
  }
}
