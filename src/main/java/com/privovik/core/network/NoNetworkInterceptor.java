/*
 * Fails a call at once when the device reports no connectivity, throwing an IOException whose
 * cause is NoNetworkException; otherwise the request passes through untouched. Callers tell this
 * case apart from other I/O errors by checking getCause().
 */
package com.privovik.core.network;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器：无网络状况，抛出以NoNetworkException为原因的IOException
 */
public class NoNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        if (!NetworkUtils.isConnected()) {
            throw new IOException("No network", new NoNetworkException());
        }
        return chain.proceed(request);
    }
}
