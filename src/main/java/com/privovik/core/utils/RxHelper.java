package com.privovik.core.utils;

import com.privovik.imuslim.data.entities.BaseData;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers for api calls.
 */
public final class RxHelper {

    private RxHelper() {
    }

    /**
     * Subscribes on io and delivers on the main thread. Typed by the payload of the response
     * envelope, so a caller may name it, as in {@code RxHelper.<List<X>>ioMain()}.
     */
    public static <T> ObservableTransformer<BaseData<T>, BaseData<T>> ioMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
