/*
 * Lifecycle callbacks for one load: start, ready with the typed resource, failure and cleared, on
 * top of the inherited progress reporting.
 */
package com.privovik.core.imageloader.progress;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public interface OnLoadListener<R> extends OnProgressListener {

    void onLoadStart(Drawable placeholder);

    void onLoadReady(@NonNull R resource);

    void onLoadFail(Drawable errorDrawable);

    void onLoadCleared(Drawable placeholder);
}
