/*
 * Binds the four annotated views of the share screen by resource id and clears them on unbind. The
 * one-argument constructor searches the activity's decor view. Each findRequiredViewAsType lookup
 * names its field, so a missing or wrongly typed view is reported against that field.
 */
package com.privovik.imuslim.features.moment.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class CreateShareMomentActivity_ViewBinding implements Unbinder {
  private CreateShareMomentActivity target;

  @UiThread
  public CreateShareMomentActivity_ViewBinding(CreateShareMomentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateShareMomentActivity_ViewBinding(CreateShareMomentActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_create_share_moment, "field 'mTitleBar'", TitleBar.class);
    target.mMessageEt = Utils.findRequiredViewAsType(source, R.id.et_create_share_moment_message, "field 'mMessageEt'", AppCompatEditText.class);
    target.mShareLinkAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_create_share_link_avatar, "field 'mShareLinkAvatarIv'", AppCompatImageView.class);
    target.mShareLinkTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_create_share_link_title, "field 'mShareLinkTitleTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateShareMomentActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTitleBar = null;
    target.mMessageEt = null;
    target.mShareLinkAvatarIv = null;
    target.mShareLinkTitleTv = null;
  }
}
