/*
 * Builds one shared ApiService on the first call to getApiService, through RetrofitFactory with
 * Constants.BASE_URL and an OkHttp client made by getOkHttp. Every request then passes the
 * no-network interceptor, then addBasicHeader, which adds the token, platform and device headers,
 * and then the log interceptor, in the order they were added.
 */
package com.privovik.imuslim.data;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.privovik.core.network.NoNetworkInterceptor;
import com.privovik.core.network.RetrofitFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Volatile so that, under the double-checked lock in getApiService, no thread can see a partly
     * built ApiService.
     */
    private volatile static ApiService sApiService;
    private static final Map<String, String> HEADER = new HashMap<>(1);

    private HttpHelper() {
    }

    public static ApiService getApiService() {
        if (sApiService == null) {
            synchronized (HttpHelper.class) {
                if (sApiService == null) {
                    sApiService = RetrofitFactory.createApi(ApiService.class, getOkHttp(), Constants.BASE_URL);
                }
            }
        }
        return sApiService;
    }

    private static OkHttpClient getOkHttp() {
        return RetrofitFactory.createOkHttpBuilder()
                .addInterceptor(new NoNetworkInterceptor())
                .addInterceptor(HttpHelper::addBasicHeader)
                .addInterceptor(RetrofitFactory.getLogInterceptor())
                .build();
    }

    private static Response addBasicHeader(@NonNull Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        LogUtils.d("addHeader execute");
        // The token is read from AppCache on each request, so a new token applies to the next call
        // without rebuilding the client.
        builder.addHeader("Authorization", AppCache.getToken());
        builder.addHeader("app_type", "Android");
        builder.addHeader("did", DeviceUtils.getAndroidID());

        // The rebuilt request keeps the original method and body; only the added headers differ.
        Request request = builder.method(originalRequest.method(), originalRequest.body()).build();

        return chain.proceed(request);
    }
}
