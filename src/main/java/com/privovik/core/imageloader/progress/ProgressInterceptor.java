/*
 * Picture responses pass through intercept, which wraps the body only when a listener is
 * registered for the request URL at that moment. The wrapping body lazily builds one counting
 * source, and each read on it looks the listener up again in the static map shared by all
 * instances and posts the counts to the main thread. addListener and removeListener change that
 * map from any thread, and removing a listener stops callbacks even in the middle of a download.
 */
package com.privovik.core.imageloader.progress;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports download progress of picture requests. A listener is registered for a URL and hears, on
 * the main thread, the bytes read so far against the content length (onUpdate) and the percentage
 * (onProgress, each new value once) while the response body of that URL is read. The URL must be
 * the same string as the request's.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * One listener per URL: adding another for the same URL replaces the first, and removing it
     * drops it for every response of that URL.
     */
    private static final Map<String, OnProgressListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addListener(String url, OnProgressListener listener) {
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        ResponseBody body = response.body();
        // The listener is checked only once, when the response arrives; a listener added after
        // this point gets nothing from this response.
        if (body == null || !LISTENERS.containsKey(url)) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final String mUrl;
        private final ResponseBody mBody;
        private BufferedSource mSource;

        ProgressResponseBody(String url, ResponseBody body) {
            mUrl = url;
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and reused, so every caller of source() reads through the same
            // ProgressSource and the byte count is not reset.
            if (mSource == null) {
                mSource = Okio.buffer(new ProgressSource(mBody.source()));
            }
            return mSource;
        }

        private class ProgressSource extends ForwardingSource {
            private long mBytesRead;
            private int mLastProgress = -1;

            ProgressSource(Source delegate) {
                super(delegate);
            }

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                if (read > 0) {
                    mBytesRead += read;
                }
                // Looked up on every read rather than held, so removeListener stops further
                // callbacks; bytes are still counted meanwhile.
                final OnProgressListener listener = LISTENERS.get(mUrl);
                if (listener == null) {
                    return read;
                }
                // Copied into finals so the posted lambda reports this read's values, not those of
                // later reads.
                final long bytesRead = mBytesRead;
                final long contentLength = contentLength();
                // With an unknown length (-1) the percentage is only known at the end.
                final int progress;
                if (read == -1) {
                    progress = 100;
                } else if (contentLength > 0) {
                    // 3000 of 12000 bytes gives 100 * 3000 / 12000 = 25; multiplying first keeps
                    // the integer division from rounding down to 0.
                    progress = (int) (100 * bytesRead / contentLength);
                } else {
                    // mLastProgress starts at -1, so with an unknown length no onProgress fires
                    // until the end-of-stream read sets 100.
                    progress = mLastProgress;
                }
                final boolean progressChanged = progress != mLastProgress;
                mLastProgress = progress;
                // onUpdate is posted for every read, including the final -1 read; onProgress only
                // when the whole percentage changes, such as 25 to 26.
                MAIN.post(() -> {
                    listener.onUpdate(bytesRead, contentLength);
                    if (progressChanged) {
                        listener.onProgress(progress);
                    }
                });
                return read;
            }
        }
    }
}
