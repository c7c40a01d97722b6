package com.privovik.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;
import com.privovik.core.RxBus;

/**
 * Screen with a Mosby presenter. The presenter is created and the screen attached to it before the
 * content view is set, so initViews may already use getPresenter(). The screen is registered on the
 * bus once onCreate has run and unregistered first thing on destroy; the presenter is destroyed
 * after the screen.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity
        implements MvpDelegateCallback<V, P> {

    private ActivityMvpDelegateImpl<V, P> mMvpDelegate;
    private P mPresenter;
    private boolean mBusRegistered;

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

    /**
     * The screen itself is the view; subclasses implement V (or, where the presenter is never used,
     * only say so).
     */
    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        return (V) this;
    }

    private ActivityMvpDelegateImpl<V, P> getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new ActivityMvpDelegateImpl<>(this, this, false);
        }
        return mMvpDelegate;
    }

    @Override
    void beforeContentView(@Nullable Bundle savedInstanceState) {
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
        mBusRegistered = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mBusRegistered) {
            mBusRegistered = false;
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }
}
