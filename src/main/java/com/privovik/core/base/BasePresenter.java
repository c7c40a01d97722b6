package com.privovik.core.base;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: requests added with addDisposable live as long as the presenter and are disposed
 * when it is destroyed. Results reach the view through ifViewAttached, so they are dropped while no
 * view is attached.
 */
public abstract class BasePresenter<V extends MvpView> extends MvpBasePresenter<V> {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void destroy() {
        super.destroy();
        mDisposables.clear();
    }
}
