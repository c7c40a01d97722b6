/*
 * Binding class for the fragment's three views. The constructor finds each view by id in the
 * inflated root and assigns it to the fragment field. A missing id or a view of the wrong type
 * makes the lookup throw, with the field's name in the message. unbind clears the fields and works
 * only once.
 */
package com.privovik.imuslim.features.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.luck.picture.lib.widget.PreviewViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeDynamicFragment_ViewBinding implements Unbinder {
  private HomeDynamicFragment target;

  @UiThread
  public HomeDynamicFragment_ViewBinding(HomeDynamicFragment target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is absent.
    target.mStatusView = Utils.findRequiredView(source, R.id.v_dynamic_status, "field 'mStatusView'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
    target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewViewPager'", PreviewViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDynamicFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.tabLayout = null;
    target.previewViewPager = null;
  }
}
