package com.privovik.core.network;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络拦截器：处理缓存
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // 无网络状态,使用缓存
        if (!NetworkUtils.isConnected()) {
            // With FORCE_CACHE, OkHttp answers from the cache only and returns a 504 response if
            // nothing cached fits.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }

        Response originalResponse = chain.proceed(request);

        if (NetworkUtils.isConnected()) {
            // 有网络状态下，max-age有效时间设置为0
            int maxAge = 0;
            originalResponse = originalResponse.newBuilder().header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 无网络状态下，max-stale过期时间设置为四周，可以在过期了四周的时候，读取缓存数据
            int maxStale = 60 * 60 * 24 * 28; // 四周
            // maxStale is 60 × 60 × 24 × 28 = 2,419,200 seconds.
            originalResponse = originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }

        return originalResponse;
    }
}
