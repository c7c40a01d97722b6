/*
 * Collects user feedback through a type radio group, a content box and a phone number, and submits
 * it through the presenter. The commit button checks the fields in order, shows the first problem
 * it finds, and disables itself before submitting. feedbackSuccess shows a message, hides the
 * dialog and keyboard, and closes the screen shortly after. feedbackFail only enables the button
 * again.
 */
package com.privovik.imuslim.features.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;

import io.reactivex.functions.Consumer;

public class FeedbackActivity extends BaseMvpActivity<FeedbackContract.ViewLayer, FeedbackContract.Presenter>
        implements FeedbackContract.ViewLayer {

    @BindView(R.id.tb_feedback)
    TitleBar mTitleBar;
    @BindView(R.id.et_feedback_content)
    AppCompatEditText mContentEt;
    @BindView(R.id.et_feedback_phone)
    AppCompatEditText mPhoneEt;
    @BindView(R.id.rg_feedback_type)
    RadioGroup mTypeRg;
    @BindView(R.id.btn_feedback_commit)
    AppCompatButton mCommitBtn;

    private LoadingDialog mLoadingDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @NonNull
    @Override
    public FeedbackContract.Presenter createPresenter() {
        return new FeedbackPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The dialog is created once here, and showLoading and hideLoading reuse it.
        mLoadingDialog = LoadingDialog.newInstance("反馈中...");
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        singleClick(mCommitBtn, o -> {
            // When nothing is checked the group returns -1, and the submit stops with a prompt.
            AppCompatRadioButton rb = findViewById(mTypeRg.getCheckedRadioButtonId());
            int typeId = mTypeRg.getCheckedRadioButtonId();
            if (typeId == -1 || rb == null) {
                showMessage("请选择反馈类型");
                return;
            }
            // Null text becomes an empty string, so it fails the same emptiness check as a blank
            // field.
            String content = mContentEt.getText() == null ? "" : mContentEt.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showMessage("请填写问题");
                return;
            }
            String mobile = mPhoneEt.getText() == null ? "" : mPhoneEt.getText().toString();
            // The number must pass RegexUtils.isMobileExact; an empty value is rejected first.
            if (TextUtils.isEmpty(mobile) || !RegexUtils.isMobileExact(mobile)) {
                showMessage("请输入正确的手机号");
                return;
            }
            // The button stays disabled until feedbackFail enables it again, which blocks repeat
            // submissions while a request is pending.
            mCommitBtn.setEnabled(false);
            // The feedback type is sent as the checked button's label text, not its id.
            getPresenter().feedback(content, rb.getText().toString(), mobile);
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void destroyed() {
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    public void feedbackSuccess() {
        showMessage("反馈成功");
        hideLoading();
        KeyboardUtils.hideSoftInput(mContentEt);
        // The screen closes 500 ms later rather than at once.
        postDelayed(this::finish, 500);
    }

    @Override
    public void feedbackFail() {
        // Enabling the button is the only change on failure, so the user's input stays in place
        // for a retry.
        mCommitBtn.setEnabled(true);
    }
}
