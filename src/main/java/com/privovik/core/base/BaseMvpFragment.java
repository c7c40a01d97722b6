package com.privovik.core.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;
import com.jakewharton.rxbinding2.view.RxView;
import com.privovik.core.RxBus;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment with a Mosby presenter. When its view is created the presenter gets it, the views are
 * bound, the arguments read, and initViews, initEvents and initData run in that order (initData only
 * once the fragment is first seen when isLazyInit()); then the fragment is registered on the bus.
 * When the view is destroyed the fragment leaves the bus, destroyed() runs with the views still
 * bound, and they are unbound. With isImmersionBarEnabled() the status bar is set up each time the
 * fragment becomes visible.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends SupportFragment
        implements MvpDelegateCallback<V, P> {

    private static final long CLICK_INTERVAL_MS = 300;

    protected FragmentActivity mActivity;

    private FragmentMvpDelegateImpl<V, P> mMvpDelegate;
    private P mPresenter;
    private Unbinder mUnbinder;
    private final CompositeDisposable mViewDisposables = new CompositeDisposable();
    private boolean mBusRegistered;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * @param args the fragment's arguments; null when it has none.
     */
    protected abstract void getBundleExtras(Bundle args);

    protected abstract void initViews(View rootView, @Nullable Bundle savedInstanceState);

    protected abstract void initEvents();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Called when the view is destroyed, while the bound views still exist.
     */
    protected abstract void destroyed();

    @NonNull
    @Override
    public abstract P createPresenter();

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        return (V) this;
    }

    private FragmentMvpDelegateImpl<V, P> getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new FragmentMvpDelegateImpl<>(this, this, false, false);
        }
        return mMvpDelegate;
    }

    /**
     * true: initData waits until the fragment is first visible (e.g. its ViewPager page is shown).
     */
    protected boolean isLazyInit() {
        return false;
    }

    /**
     * true: the fragment sets up the status bar whenever it becomes visible (a tab of its own).
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Colour resource for the status bar, applied before initStatusAndNavigationBar; 0 applies
     * none.
     */
    @ColorRes
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Receives the bar for this fragment and must apply it with init().
     */
    protected void initStatusAndNavigationBar(ImmersionBar bar) {
        bar.init();
    }

    @ColorRes
    protected int getNavigationBarColor() {
        return android.R.color.white;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        getBundleExtras(getArguments());
        initViews(view, savedInstanceState);
        initEvents();
        if (!isLazyInit()) {
            initData(savedInstanceState);
        }
        RxBus.getDefault().register(this);
        mBusRegistered = true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (isLazyInit()) {
            initData(savedInstanceState);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isImmersionBarEnabled()) {
            ImmersionBar bar = ImmersionBar.with(this);
            if (getStatusBarColor() != 0) {
                bar.statusBarColor(getStatusBarColor());
            }
            initStatusAndNavigationBar(bar);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        if (mBusRegistered) {
            mBusRegistered = false;
            RxBus.getDefault().unregister(this);
        }
        destroyed();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mViewDisposables.clear();
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this).destroy();
        }
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Runs action for clicks on v, ignoring repeated clicks within CLICK_INTERVAL_MS, while the
     * view exists.
     */
    protected void singleClick(View v, Consumer<Object> action) {
        mViewDisposables.add(RxView.clicks(v)
                .throttleFirst(CLICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribe(action));
    }

    protected void toastShort(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    protected int getResColor(@ColorRes int id) {
        return ContextCompat.getColor(mActivity, id);
    }

    /**
     * Dark navigation bar buttons (for a light navigation bar), where the system has them.
     */
    protected void setDarkNavigationIcon(boolean dark) {
        if (mActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = mActivity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Asks for the runtime permissions; onGranted gets them once all are granted, onDenied the
     * refused ones.
     */
    protected void requestPermission(Action<List<String>> onGranted, Action<List<String>> onDenied,
            String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(onGranted)
                .onDenied(onDenied)
                .start();
    }
}
