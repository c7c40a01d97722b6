/*
 * Centred dialog with a dimmed background that scales its window in with an overshoot on each
 * start and scales and fades its content out on back press. onCreateDialog registers a
 * window-detach listener that clears the cancel and dismiss listeners once the window is removed.
 * Both animators are built lazily on first use and reused on later shows. onDestroy cancels and
 * drops both.
 */
package com.privovik.imuslim.widgets.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.blankj.utilcode.util.ScreenUtils;
import com.privovik.imuslim.R;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.animator.ViewObjectAnimator;
import com.zyyoona7.dialog.base.BaseDimDialog;

/**
 * 可以设置动画的居中对话框，有缩放动画
 */
public abstract class BaseCenterDialog<T extends BaseCenterDialog> extends BaseDimDialog<T> {

    /**
     * Enter animation on the decor view; it is built once and restarted on every onStart.
     */
    private ObjectAnimator mObjectAnimator;
    /**
     * Exit animation on the fragment's content view; it is built on the first back press and
     * reused afterwards.
     */
    private ObjectAnimator mCancelAnimator;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        initDialogAttach(dialog);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            final View decorView = getDialog().getWindow().getDecorView();
            // Posted to the decor view's queue, so the scale starts after onStart returns rather
            // than inside it.
            decorView.post(() -> {
                if (mObjectAnimator == null) {
                    mObjectAnimator = ViewObjectAnimator.animate(decorView)
                            .scale(0.8f, 1.0f)
                            .interpolator(new OvershootInterpolator(1.3f))
                            .duration(getDimAnimDuration()).get();
                }
                // Cancelling a running animation first means a repeated onStart restarts the scale
                // from 0.8 instead of overlapping it.
                if (mObjectAnimator.isRunning()) {
                    mObjectAnimator.cancel();
                }
                mObjectAnimator.start();
            });
        }
    }

    /**
     * Registers a detach callback only on API 18 (JELLY_BEAN_MR2) and above; on older versions
     * onDialogWindowDetached is never reached from here.
     */
    private void initDialogAttach(final Dialog dialog) {
        //4.3以上可以检测到界面移除
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (dialog.getWindow() == null) {
                return;
            }
            dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                }

                @Override
                public void onWindowDetached() {
                    BaseCenterDialog.this.onDialogWindowDetached();
                    // The listener removes itself, so the callback runs once for this window.
                    dialog.getWindow().getDecorView().getViewTreeObserver().removeOnWindowAttachListener(this);
                }
            });
        }
    }

    @Override
    protected void initWindowLayoutParams(Window window, WindowManager.LayoutParams params) {
        // The width is the screen width minus dp2px(30), which leaves a side margin. Dim colour
        // and width must be set before super applies the params.
        int dimen = BasicUtils.dp2px(30);
        ((BaseCenterDialog) setWidth(ScreenUtils.getScreenWidth() - dimen))
                .setDimColorRes(R.color.color_black);
        super.initWindowLayoutParams(window, params);
    }

    /**
     * Back press runs the exit animation instead of the base class's back handling.
     */
    @Override
    protected void onBackPress() {
        animCancel();
    }

    /**
     * 退出动画执行，内部展示动画，如果需要在执行完动画之前拦截关闭，可覆盖onBackPress()方法
     */
    protected void animCancel() {
        // Without a content view there is nothing to animate, so the back press does nothing.
        if (getView() == null) {
            return;
        }
        getView().post(() -> {
            // The animator is bound to the view returned by getView() on the first call; later
            // calls replay it on that same view.
            if (mCancelAnimator == null) {
                mCancelAnimator = ViewObjectAnimator.animate(getView())
                        .duration(getDimAnimDuration())
                        .scale(1.0f, 0.0f)
                        .alpha(1.0f, 0.0f)
                        .get();
            }
            mCancelAnimator.start();
        });
    }

    @Override
    public void onDestroy() {
        // Cancelled before being dropped, so a running animation stops updating views once the
        // fragment is destroyed.
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        if (mCancelAnimator != null) {
            mCancelAnimator.cancel();
            mCancelAnimator = null;
        }
        super.onDestroy();
    }

    /**
     * dialog window被移除
     */
    protected void onDialogWindowDetached() {
        //置空外部监听回调
        mOnCancelListener = null;
        mOnDismissListener = null;
    }
}
