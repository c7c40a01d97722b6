/*
 * Connects the about screen's six view fields to their layout ids and clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each id and throws if a view is absent or has the wrong type. unbind nulls every field,
 * and it may run only once.
 */
package com.privovik.imuslim.features.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails here instead of leaving
    // a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_about, "field 'mTitleBar'", TitleBar.class);
    target.mAboutTv = Utils.findRequiredViewAsType(source, R.id.tv_about_1, "field 'mAboutTv'", CommonTextView.class);
    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_about_2, "field 'mPrivacyTv'", CommonTextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'mVersionTv'", AppCompatTextView.class);
    target.mCopyrightTv = Utils.findRequiredViewAsType(source, R.id.tv_about_copyright, "field 'mCopyrightTv'", AppCompatTextView.class);
    target.appCompatImageView = Utils.findRequiredViewAsType(source, R.id.code, "field 'appCompatImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled so the activity holds no view references after unbinding.
    target.mTitleBar = null;
    target.mAboutTv = null;
    target.mPrivacyTv = null;
    target.mVersionTv = null;
    target.mCopyrightTv = null;
    target.appCompatImageView = null;
  }
}
