/*
 * A centered dialog that shows a progress layout with one text view, whose message and text color
 * come from chained setters. Each setter only stores its value and returns the dialog. initViews
 * then copies the stored values onto the text view, so a setter takes effect only if it is called
 * before initViews runs. The window width is reduced to leave side margins.
 */
package com.privovik.core.widgets.dialog;

import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.privovik.core.R;
import com.zyyoona7.dialog.base.BaseEasyDialog;

public class ProgressDialog extends BaseEasyDialog<ProgressDialog> {

    private CharSequence mMessageStr;

    @StringRes
    private int mMessageRes;

    @ColorInt
    private int mTextColor;

    public static ProgressDialog newInstance() {
        return new ProgressDialog();
    }

    public ProgressDialog() {
        setLayoutRes(R.layout.dialog_progress)
                .setGravity(Gravity.CENTER);
    }

    @Override
    protected void initWindowLayoutParams(Window window, WindowManager.LayoutParams lp) {
        super.initWindowLayoutParams(window, lp);
        int dp30 = ConvertUtils.dp2px(30);
        // The width is the screen width minus 4 × 30dp (120dp). For example, at density 3 on a
        // 1080px screen, dp30 is 90, so the width is 1080 − 360 = 720px.
        lp.width = ScreenUtils.getScreenWidth() - dp30 * 4;
    }

    @Override
    protected void initViews(View view) {
        AppCompatTextView textView = view.findViewById(R.id.tv_progress_dialog_text);
        // A non-empty string wins over the resource id. A null or empty string falls through to
        // the id, and an id of 0 means the layout's own text stays.
        if (!TextUtils.isEmpty(mMessageStr)) {
            textView.setText(mMessageStr);
        } else if (mMessageRes != 0) {
            textView.setText(mMessageRes);
        }
        // A color of 0 counts as unset, so fully transparent black can never be applied.
        if (mTextColor != 0) {
            textView.setTextColor(mTextColor);
        }
    }

    public ProgressDialog setMessage(CharSequence messageStr) {
        this.mMessageStr = messageStr;
        return this;
    }

    public ProgressDialog setMessage(@StringRes int messageRes) {
        this.mMessageRes = messageRes;
        return this;
    }

    public ProgressDialog setTextColor(@ColorInt int textColor) {
        this.mTextColor = textColor;
        return this;
    }

}
