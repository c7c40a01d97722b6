package com.privovik.imuslim.data.observer;

import io.reactivex.observers.DisposableObserver;

/**
 * For streams without the response envelope (such as a payment result): each value goes to
 * onSuccess, an error to onFailure with a message that can be shown as is.
 */
public abstract class HttpObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(DataObserver.errorMessage(e), e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String message, Throwable e);
}
