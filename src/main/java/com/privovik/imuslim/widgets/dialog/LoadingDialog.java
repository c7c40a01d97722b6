/*
 * Centered, non-dimmed progress dialog that shows an animated spinner above a tip text. The text
 * comes from the fragment arguments when the dialog is created. The constructor keeps the dialog
 * open on outside touches, so the caller closes it through dismissDialog.
 */
package com.privovik.imuslim.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.github.ybq.android.spinkit.SpinKitView;
import com.privovik.imuslim.R;

public class LoadingDialog extends BaseCenterDialog<LoadingDialog> {

    public static LoadingDialog newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(KEY_TIP_TEXT, text);
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defined after newInstance uses it; static constants are resolved at compile time, so the
     * order does not matter.
     */
    private static final String KEY_TIP_TEXT = "KEY_TIP_TEXT";
    private String mTipText;
    private SpinKitView mSpinKitView;
    private AppCompatTextView mTipTv;

    public LoadingDialog() {
        setLayoutRes(R.layout.dialog_loading)
                .setDimAmount(0f)
                .setCancelOnTouchOutside(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to the built-in loading text; when no arguments were set at
            // all, mTipText stays null.
            mTipText = arguments.getString(KEY_TIP_TEXT, "加载中...");
        }
    }

    @Override
    protected void initViews(View view) {
        mSpinKitView = view.findViewById(R.id.sk_loading);
        mTipTv = view.findViewById(R.id.tv_loading_tips);
        mTipTv.setText(mTipText);
    }

    @Override
    public void onDestroyView() {
        if (mSpinKitView != null) {
            // Stops the spinner's drawable animation before dropping the reference, so it does not
            // keep running after the view is gone.
            mSpinKitView.getIndeterminateDrawable().stop();
            mSpinKitView = null;
        }
        mTipTv = null;
        super.onDestroyView();
    }

    /**
     * Null-tolerant helper, so callers can dismiss a dialog reference that may never have been
     * created.
     */
    public static void dismissDialog(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.dismissWithAnimBackPress();
        }
    }

}
