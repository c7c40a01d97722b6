/*
 * Finds MyFriendActivity's title bar, refresh layout and list by id and stores them in its fields,
 * then clears those fields on unbind. The one-argument constructor uses the activity window's
 * decor view as the search root. Binding fails immediately if a required id is absent. unbind
 * works once: after target is nulled, a second call throws IllegalStateException.
 */
package com.privovik.imuslim.features.main.find.myfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的关注
 */
public class MyFriendActivity_ViewBinding implements Unbinder {
  private MyFriendActivity target;

  @UiThread
  public MyFriendActivity_ViewBinding(MyFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFriendActivity_ViewBinding(MyFriendActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error thrown when the view is missing or has another
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_myfriend, "field 'mTitleBar'", TitleBar.class);
    target.mListSrl = Utils.findRequiredViewAsType(source, R.id.srl_myfriend, "field 'mListSrl'", SmartRefreshLayout.class);
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.rv_myfriend, "field 'mListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendActivity target = this.target;
    // Guards against a double unbind, which would otherwise try to clear fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mListSrl = null;
    target.mListRv = null;
  }
}
