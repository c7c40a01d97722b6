/*
 * Binds the login screen's views into a LoginActivity and later clears them. A constructor looks
 * up each required view in a source view tree and assigns it to the activity's package-visible
 * field. unbind nulls those fields. The one-argument constructor searches the activity window's
 * decor view, so the content view must already be set.
 */
package com.privovik.imuslim.features.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or has another view class. The quoted
    // field name appears in that error.
    target.mLoginTb = Utils.findRequiredViewAsType(source, R.id.tb_login, "field 'mLoginTb'", TitleBar.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_login_phone_number, "field 'mPhoneEt'", AppCompatEditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_login_verify_code, "field 'mCodeEt'", AppCompatEditText.class);
    target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_login_get_verify_code, "field 'mGetCodeBtn'", AppCompatButton.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login_submit, "field 'mLoginBtn'", AppCompatButton.class);
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mProtocolTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call fails the check above rather than repeating
    // the work.
    this.target = null;

    target.mLoginTb = null;
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mGetCodeBtn = null;
    target.mLoginBtn = null;
    target.mProtocolTv = null;
  }
}
