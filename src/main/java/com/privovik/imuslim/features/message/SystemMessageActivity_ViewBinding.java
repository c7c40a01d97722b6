/*
 * Fills the activity's title bar, refresh layout and list fields from the view tree, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType looks up each id and casts the result to the field's type, and the quoted
 * field name is used in its error. unbind works only once: it drops the target first, and a second
 * call throws IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    target.mMessageTb = Utils.findRequiredViewAsType(source, R.id.tb_system_message, "field 'mMessageTb'", TitleBar.class);
    target.mMessageSrl = Utils.findRequiredViewAsType(source, R.id.srl_system_message, "field 'mMessageSrl'", SmartRefreshLayout.class);
    target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.rv_system_message, "field 'mMessageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTb = null;
    target.mMessageSrl = null;
    target.mMessageRv = null;
  }
}
