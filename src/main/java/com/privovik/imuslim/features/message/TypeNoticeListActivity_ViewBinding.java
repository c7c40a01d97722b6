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

public class TypeNoticeListActivity_ViewBinding implements Unbinder {
  private TypeNoticeListActivity target;

  @UiThread
  public TypeNoticeListActivity_ViewBinding(TypeNoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeNoticeListActivity_ViewBinding(TypeNoticeListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_message, "field 'titleBar'", TitleBar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeNoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
