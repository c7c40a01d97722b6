/*
 * Login screen. The user enters a phone number, requests a verification code, then submits phone
 * and code. Submitting asks the presenter to locate the device first. The presenter calls back
 * onLocationSuccess, which passes the position on to doLogin. On success the screen sets the push
 * alias, opens the first-edit screen when basic info is missing, posts a login event on RxBus and
 * finishes after 500 ms. On failure it re-enables the login button.
 */
package com.privovik.imuslim.features.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.push.JPushHelper;
import com.privovik.imuslim.features.browse.BrowserActivity;
import com.privovik.imuslim.features.main.find.FirstEditActivity;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;

import io.reactivex.functions.Consumer;

/**
 * 登录流程：登录 -> 判断是否需要填充基本信息。(是) -> 填充基本资料 -> 退出登录界面。(否) -> 退出登录界面
 *
 */
public class LoginActivity extends BaseMvpActivity<LoginContract.ViewLayer, LoginContract.Presenter> implements LoginContract.ViewLayer {

    @BindView(R.id.tb_login)
    TitleBar mLoginTb;
    @BindView(R.id.et_login_phone_number)
    AppCompatEditText mPhoneEt;
    @BindView(R.id.et_login_verify_code)
    AppCompatEditText mCodeEt;
    @BindView(R.id.btn_login_get_verify_code)
    AppCompatButton mGetCodeBtn;
    @BindView(R.id.btn_login_submit)
    AppCompatButton mLoginBtn;
    @BindView(R.id.tv_login_protocol)
    AppCompatTextView mProtocolTv;

    private int GPS_REQUEST_CODE = 10;
    private ConfirmDialog mLocationDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Created on the thread that builds the activity; it runs the delayed finish after login, and
     * destroyed clears it.
     */
    private Handler mHandler = new Handler();

    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;

    /**
     * Launches the login screen with no extras, which matches the empty getBundleExtras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_bg_login;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The loading dialog is created once below, and showLoading and hideLoading reuse that
        // instance.
        removeWindowBackground();
        // Init dialog views.
        mLoadingDialog = LoadingDialog.newInstance("登录中...");
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initEvents() {
        // The title bar's right text closes the screen, hiding the keyboard first.
        singleClick(mLoginTb.getRightTv(), (Object o) -> killSelf());

        // 获取验证码
        singleClick(mGetCodeBtn, (Object o) -> {
            // A null Editable becomes an empty string, which fails the mobile check and shows the
            // format message.
            String phone = mPhoneEt.getText() == null ? "" : mPhoneEt.getText().toString();
            if (RegexUtils.isMobileExact(phone)) {
                getPresenter().requestCode(phone);
                // Disabled at once so repeated taps can't send more requests; updateCountDown
                // re-enables it when the countdown ends.
                mGetCodeBtn.setEnabled(false);
            } else {
                showMessage("请输入正确的手机号");
            }
        });

        // 登录
        singleClick(mLoginBtn, (Object o) -> {
            // Both length tests together accept only a code of exactly six characters, since
            // length 6 also passes >= 4. For example, "12345" is rejected and "123456" passes,
            // given a valid mobile number.
            if (RegexUtils.isMobileExact(mPhoneEt.getText()) &&
                    mCodeEt.getText() != null &&
                    mCodeEt.getText().length() >= 4 &&
                    mCodeEt.getText().length() == 6
                    ) {
                // This does not log in yet: the presenter locates the device and later calls
                // onLocationSuccess with this phone and code.
                getPresenter().startLocation(this, mPhoneEt.getText().toString(), mCodeEt.getText().toString());
                showLoading();
                // Stays disabled until onLoginFail re-enables it; onLoginSuccess keeps it
                // disabled.
                mLoginBtn.setEnabled(false);
            } else {
                showMessage("手机号或验证码格式不正确");
            }
        });

        singleClick(mProtocolTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the registration agreement page in BrowserActivity.
                BrowserActivity.start(LoginActivity.this, "http://www.app.example/legal/registagree.html", "");
            }
        });
    }

    @Override
    protected void destroyed() {
        if (mHandler != null) {
            // Drops the pending delayed finish so it cannot run after the screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void killSelf() {
        // Hides the keyboard from the phone field before closing.
        KeyboardUtils.hideSoftInput(mPhoneEt);
        finish();
    }

    // 更新倒计时
    @Override
    public void updateCountDown(boolean endFlag, long update) {
        // endFlag is true only when the countdown completes; then the button is re-enabled and its
        // label restored. Otherwise update is the number of seconds left, formatted into the
        // countdown text.
        if (endFlag) {
            mGetCodeBtn.setEnabled(true);
            mGetCodeBtn.setText(getString(R.string.get_verify_code));
        } else {
            mGetCodeBtn.setText(getString(R.string.verify_code_countdown, update));
        }
    }

    // 显示加载框
    @Override
    public void showLoading() {
        mLoadingDialog.show(getSupportFragmentManager());
    }

    // 隐藏加载框
    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    // 获取位置成功
    @Override
    public void onLocationSuccess(AMapLocation aMapLocation, String phone, String code) {
        // Longitude comes first: longitude 116.4 and latitude 39.9 give "116.4,39.9".
        String posString = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
        getPresenter().doLogin(phone, code, posString);
    }

    // 登录成功
    @Override
    public void onLoginSuccess(boolean needEdit) {
        AppCache.getPushAlias();
        // Runs after the presenter has called saveLoginInfo, then sets the JPush alias from the
        // value in AppCache.
        JPushHelper.getInstance().setAlias(AppCache.getPushAlias());
        hideLoading();
        KeyboardUtils.hideSoftInput(mPhoneEt);
        // needEdit is true when the login result reports basic info as unfilled. The edit screen
        // opens, and this screen still finishes below.
        if (needEdit) {
            FirstEditActivity.start(this, "1");
        }
        RxBus.getDefault().post("eventRequestLogin", "登录成功");
        // Finishing waits 500 ms on the handler instead of happening at once.
        mHandler.postDelayed(this::finish, 500);
        // Kept disabled so no second login can be submitted while the screen closes.
        mLoginBtn.setEnabled(false);
    }

    // 登录失败
    @Override
    public void onLoginFail() {
        // Enable login btn.
        mLoginBtn.setEnabled(true);
    }
}
