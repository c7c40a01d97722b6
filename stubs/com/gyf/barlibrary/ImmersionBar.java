/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary, 2.3.x package name), written from the app's
 * callers. It acts on the activity's window: the content is laid out under the status bar, which is
 * coloured (statusBarColor) with light or dark icons (statusBarDarkFont); with
 * fitsSystemWindows(true) the content is padded down by the status bar's height, otherwise views
 * passed to titleBar are padded instead, and a view passed to statusBarView or setStatusBarView is
 * sized to the status bar and stands for it. keyboardEnable resizes the window for the soft keyboard
 * and reports it to the OnKeyboardListener.
 * Settings collect on the instance and take effect on init(); with(Fragment) acts on the fragment's
 * activity.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class ImmersionBar {

    private final Activity mActivity;
    private final Window mWindow;

    private boolean mFitsSystemWindows;
    private int mStatusBarColor = Color.TRANSPARENT;
    private int mNavigationBarColor;
    private boolean mDarkFont;
    private float mDarkFontAlpha;
    private View mStatusBarView;
    private final List<View> mTitleBars = new ArrayList<>();
    /**
     * Title bars already padded by this instance, so that a repeated init() does not pad twice.
     */
    private final List<View> mPaddedTitleBars = new ArrayList<>();
    private boolean mKeyboardEnable;
    private OnKeyboardListener mKeyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardWatcher;
    private boolean mKeyboardShown;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mWindow = activity.getWindow();
        mNavigationBarColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? mWindow.getNavigationBarColor() : Color.BLACK;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /**
     * @param statusBarColor a colour resource; 0 leaves the bar transparent.
     */
    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = statusBarColor == 0 ? Color.TRANSPARENT : ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    /**
     * @param navigationBarColor a colour resource.
     */
    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, navigationBarColor);
        return this;
    }

    /**
     * Dark status bar icons; where the system has none, the bar colour is darkened by alpha
     * instead (0.2f: a fifth of the way to black).
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        if (view != null && !mTitleBars.contains(view)) {
            mTitleBars.add(view);
        }
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        mKeyboardListener = listener;
        return this;
    }

    public void init() {
        int statusBarHeight = getStatusBarHeight(mActivity);
        View decorView = mWindow.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // A status bar view stands for the bar, so the window's own bar is left clear over it.
        int statusBarColor = mStatusBarView == null ? mStatusBarColor : Color.TRANSPARENT;
        if (mDarkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                statusBarColor = ColorUtils.blendARGB(statusBarColor, Color.BLACK, mDarkFontAlpha);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(statusBarColor);
            mWindow.setNavigationBarColor(mNavigationBarColor);
        }
        decorView.setSystemUiVisibility(flags);

        // The content starts below the status bar only when it fits the system windows.
        ViewGroup content = mWindow.findViewById(android.R.id.content);
        if (content != null) {
            int top = mFitsSystemWindows && mStatusBarView == null ? statusBarHeight : 0;
            content.setPadding(content.getPaddingLeft(), top, content.getPaddingRight(), content.getPaddingBottom());
        }
        if (mStatusBarView != null) {
            setStatusBarView(mActivity, mStatusBarView);
        }
        for (View titleBar : mTitleBars) {
            if (!mPaddedTitleBars.contains(titleBar)) {
                mPaddedTitleBars.add(titleBar);
                ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
                if (lp != null && lp.height > 0) {
                    lp.height += statusBarHeight;
                    titleBar.setLayoutParams(lp);
                }
                titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                        titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            }
        }
        initKeyboard(decorView);
    }

    public void destroy() {
        if (mKeyboardWatcher != null) {
            mWindow.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardWatcher);
            mKeyboardWatcher = null;
        }
    }

    /**
     * Sizes each view to the status bar's height, as a placeholder for the bar.
     */
    public static void setStatusBarView(Activity activity, View... views) {
        int height = getStatusBarHeight(activity);
        for (View view : views) {
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }
            view.setLayoutParams(lp);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private void initKeyboard(final View decorView) {
        if (!mKeyboardEnable) {
            return;
        }
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (mKeyboardWatcher != null) {
            return;
        }
        // The keyboard covers the part of the window below the visible frame; more than a quarter
        // of the window counts as the keyboard being up.
        mKeyboardWatcher = () -> {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int windowHeight = decorView.getRootView().getHeight();
            int covered = windowHeight - visible.bottom;
            boolean shown = windowHeight > 0 && covered > windowHeight / 4;
            if (shown != mKeyboardShown) {
                mKeyboardShown = shown;
                if (mKeyboardListener != null) {
                    mKeyboardListener.onKeyboardChange(shown, shown ? covered : 0);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardWatcher);
    }
}
