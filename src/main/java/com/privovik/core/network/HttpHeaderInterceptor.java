/*
 * Adds every entry of a header map to each outgoing request and otherwise forwards it unchanged.
 */
package com.privovik.core.network;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 头部拦截器
 */
public class HttpHeaderInterceptor implements Interceptor {

    /**
     * Stored by reference, so later changes to the caller's map show up in later requests.
     */
    private Map<String, String> mHeaderMap;

    public HttpHeaderInterceptor(Map<String, String> headerMap) {
        mHeaderMap = headerMap;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request.Builder requestBuilder = originalRequest.newBuilder();
        if (mHeaderMap != null && !mHeaderMap.isEmpty()) {
            for (String key : mHeaderMap.keySet()) {
                // addHeader appends, so a name already on the request ends up with two values
                // rather than being replaced.
                requestBuilder.addHeader(key, mHeaderMap.get(key));
            }
        }
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        Request request = requestBuilder.build();

        return chain.proceed(request);
    }
}
