/*
 * Connects UserCenterActivity's nine view fields to views found by id in its layout, and clears
 * them again on unbind. The two-argument constructor does all the lookups; the one-argument form
 * only supplies the window's decor view as the root. unbind() can succeed once, since it nulls the
 * target it checks.
 */
package com.privovik.imuslim.features.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // The decor view covers the whole window, so every id is searched in the activity's full
    // layout. The lookups only succeed once that layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // is not of the given class. A layout change that drops or retypes one of these views
    // therefore breaks the screen at bind time.
    target.mUserCenterTb = Utils.findRequiredViewAsType(source, R.id.tb_user_center, "field 'mUserCenterTb'", TitleBar.class);
    target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_home, "field 'mHomeTv'", CommonTextView.class);
    target.mProfileTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_profile, "field 'mProfileTv'", CommonTextView.class);
    target.mGalleryTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_gallery, "field 'mGalleryTv'", CommonTextView.class);
    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_privacy, "field 'mPrivacyTv'", CommonTextView.class);
    target.mPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_permission_setting, "field 'mPermissionTv'", CommonTextView.class);
    target.mHelpTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_help, "field 'mHelpTv'", CommonTextView.class);
    target.mAboutTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_about, "field 'mAboutTv'", CommonTextView.class);
    target.mExitTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_exit, "field 'mExitTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second unbind() finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity stop holding its views after unbind.
    target.mUserCenterTb = null;
    target.mHomeTv = null;
    target.mProfileTv = null;
    target.mGalleryTv = null;
    target.mPrivacyTv = null;
    target.mPermissionTv = null;
    target.mHelpTv = null;
    target.mAboutTv = null;
    target.mExitTv = null;
  }
}
