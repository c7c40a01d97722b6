// Stand-in for EasyDialog's BaseEasyDialog (com.zyyoona7.dialog), which no registry serves for the
// support library; written from the app's calls. A support DialogFragment built by chained
// setters: its layout (handed to initViews), window gravity, width, dim, animation style and
// whether back or an outside tap closes it. Its window has no background of its own, so each
// layout paints its own.
package com.zyyoona7.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("unchecked")
public abstract class BaseEasyDialog<T extends BaseEasyDialog> extends DialogFragment {

    protected FragmentActivity mActivity;
    protected DialogInterface.OnCancelListener mOnCancelListener;
    protected DialogInterface.OnDismissListener mOnDismissListener;

    @LayoutRes
    private int mLayoutRes;
    @StyleRes
    private int mAnimationStyle;
    private int mGravity = Gravity.CENTER;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float mDimAmount = 0.5f;
    private boolean mCancelOnTouchOutside = true;

    protected T self() {
        return (T) this;
    }

    public T setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return self();
    }

    public T setAnimationStyle(@StyleRes int animationStyle) {
        mAnimationStyle = animationStyle;
        return self();
    }

    public T setGravity(int gravity) {
        mGravity = gravity;
        return self();
    }

    /** A size in pixels, or MATCH_PARENT / WRAP_CONTENT. */
    public T setWidth(int width) {
        mWidth = width;
        return self();
    }

    public T setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return self();
    }

    public T setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        mCancelOnTouchOutside = cancelOnTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        return self();
    }

    /** False keeps both back and outside taps from closing the dialog. */
    public T setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return self();
    }

    protected float getDimAmount() {
        return mDimAmount;
    }

    /** Called with the root of the layout set by setLayoutRes. */
    protected abstract void initViews(View view);

    /**
     * Applies gravity, width, dim and animation style to the window's params; subclasses change
     * the settings before calling super, or the params after it.
     */
    protected void initWindowLayoutParams(Window window, WindowManager.LayoutParams params) {
        params.gravity = mGravity;
        params.width = mWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = mDimAmount;
        if (mAnimationStyle != 0) {
            params.windowAnimations = mAnimationStyle;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mLayoutRes == 0) {
            return null;
        }
        View view = inflater.inflate(mLayoutRes, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(mCancelOnTouchOutside && isCancelable());
        Window window = getDialog().getWindow();
        if (window != null) {
            if (mLayoutRes != 0) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            WindowManager.LayoutParams params = window.getAttributes();
            initWindowLayoutParams(window, params);
            window.setAttributes(params);
        }
    }

    public void show(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        // Allows state loss, so a late show (after the host saved its state) does not throw.
        manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /** Drops the outside listeners; hosts call it when they are destroyed. */
    public void clearRefOnDestroy() {
        mOnCancelListener = null;
        mOnDismissListener = null;
    }
}
