package com.privovik.core.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.privovik.core.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every screen. onCreate sets the content view, binds the views, reads the extras, then
 * calls initViews, sets up the status bar, and calls initEvents and initData, in that order. On
 * destroy, destroyed() runs while the views are still bound; then they are unbound and the screen's
 * subscriptions and pending posts are dropped.
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * A second click on the same view within this time is ignored.
     */
    private static final long CLICK_INTERVAL_MS = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private Unbinder mUnbinder;
    private ImmersionBar mImmersionBar;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * @param extras the intent's extras; null when it has none.
     */
    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    protected abstract void initEvents();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Called on destroy while the bound views still exist.
     */
    protected abstract void destroyed();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeContentView(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        getBundleExtras(getIntent().getExtras());
        initViews(savedInstanceState);
        initImmersionBar();
        initEvents();
        initData(savedInstanceState);
    }

    /**
     * Runs after the activity is created and before its content view is set; BaseMvpActivity makes
     * the presenter here.
     */
    void beforeContentView(@Nullable Bundle savedInstanceState) {
    }

    private void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        boolean fits = isFitsSystemWindows();
        mImmersionBar.fitsSystemWindows(fits);
        if (fits) {
            mImmersionBar.statusBarColor(getStatusBarColor());
        }
        if (isKeyboardEnable()) {
            mImmersionBar.keyboardEnable(true)
                    .setOnKeyboardListener(this::onKeyboardVisibilityChanged);
        }
        optionsStatusBar(mImmersionBar);
        initStatusAndNavigationBar(mImmersionBar);
    }

    /**
     * Receives the bar as the base configured it (fits, colour, keyboard, optionsStatusBar) and
     * must apply it with init().
     */
    protected void initStatusAndNavigationBar(ImmersionBar bar) {
        bar.init();
    }

    /**
     * Colour resource of the status bar, used while isFitsSystemWindows() is true.
     */
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.core_status_bar;
    }

    /**
     * true: the content starts below the status bar. false: it is drawn under a transparent status
     * bar.
     */
    protected boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Further bar settings, applied before initStatusAndNavigationBar.
     */
    protected void optionsStatusBar(ImmersionBar bar) {
    }

    /**
     * true: the window resizes for the soft keyboard and onKeyboardVisibilityChanged hears it.
     */
    protected boolean isKeyboardEnable() {
        return false;
    }

    protected void onKeyboardVisibilityChanged(boolean visible, int keyboardHeight) {
    }

    /**
     * @return the status bar as set up in onCreate; call init() after changing it.
     */
    protected ImmersionBar getBar() {
        return mImmersionBar;
    }

    /**
     * Dark navigation bar buttons (for a light navigation bar), where the system has them.
     */
    protected void setDarkNavigationIcon(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Drops the window background, for screens whose layout paints all of it.
     */
    protected void removeWindowBackground() {
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Runs action for clicks on v, ignoring repeated clicks within CLICK_INTERVAL_MS. The
     * subscription ends with the screen.
     */
    protected void singleClick(View v, Consumer<Object> action) {
        addDisposable(RxView.clicks(v)
                .throttleFirst(CLICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribe(action));
    }

    protected void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ties the subscription to the screen: it is disposed on destroy.
     */
    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    protected int getResColor(@ColorRes int id) {
        return ContextCompat.getColor(this, id);
    }

    protected Drawable getResDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(this, id);
    }

    protected void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Runs r on the main thread, from any thread.
     */
    protected void post(Runnable r) {
        mHandler.post(r);
    }

    /**
     * Runs r on the main thread after delayMs, unless the screen is destroyed first.
     */
    protected void postDelayed(Runnable r, long delayMs) {
        mHandler.postDelayed(r, delayMs);
    }

    /**
     * Asks for the runtime permissions; onGranted gets them once all are granted.
     */
    protected void requestPermission(Action<List<String>> onGranted, String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(onGranted)
                .start();
    }

    @Override
    protected void onDestroy() {
        destroyed();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mDisposables.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
