// Stand-in for EasyDialog's BaseDimDialog (com.zyyoona7.dialog), which no registry serves for the
// support library; written from the app's calls. The dim behind the dialog fades in when it shows
// and out when it closes through back (or dismissWithAnimBackPress), after onBackPress() has run
// the subclass's exit animation. The system dims in black only, so setDimColorRes (always black
// in this app) only records the colour.
package com.zyyoona7.dialog.base;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDimDialog<T extends BaseDimDialog> extends BaseEasyDialog<T> {

    private static final long DIM_ANIM_DURATION = 250L;

    @ColorRes
    private int mDimColorRes;
    private ValueAnimator mDimAnimator;
    private boolean mDismissing;

    public T setDimColorRes(@ColorRes int dimColorRes) {
        mDimColorRes = dimColorRes;
        return self();
    }

    public long getDimAnimDuration() {
        return DIM_ANIM_DURATION;
    }

    /** Runs when the dialog closes through back; subclasses start their exit animation here. */
    protected void onBackPress() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && isCancelable()) {
                dismissWithAnimBackPress();
            }
            return true;
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        mDismissing = false;
        animateDim(0f, getDimAmount());
    }

    /** Plays onBackPress() and the dim fade-out, then dismisses. */
    public void dismissWithAnimBackPress() {
        Dialog dialog = getDialog();
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            if (getFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        onBackPress();
        animateDim(dialog.getWindow().getAttributes().dimAmount, 0f);
        dialog.getWindow().getDecorView().postDelayed(() -> {
            if (getFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
        }, getDimAnimDuration());
    }

    private void animateDim(float from, float to) {
        final Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        if (mDimAnimator != null) {
            mDimAnimator.cancel();
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDimAnimator = ValueAnimator.ofFloat(from, to);
        mDimAnimator.setDuration(getDimAnimDuration());
        mDimAnimator.addUpdateListener(animation -> {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = (float) animation.getAnimatedValue();
            window.setAttributes(params);
        });
        mDimAnimator.start();
    }

    @Override
    public void onDestroy() {
        if (mDimAnimator != null) {
            mDimAnimator.cancel();
            mDimAnimator = null;
        }
        super.onDestroy();
    }
}
