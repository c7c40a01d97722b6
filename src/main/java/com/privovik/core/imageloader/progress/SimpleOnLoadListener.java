/*
 * Adapter that leaves every callback empty except onLoadReady, so a subclass must implement only
 * that one and overrides the others as needed.
 */
package com.privovik.core.imageloader.progress;

import android.graphics.drawable.Drawable;

public abstract class SimpleOnLoadListener<R> implements OnLoadListener<R> {

    @Override
    public void onUpdate(long bytesRead, long contentLength) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onLoadStart(Drawable placeholder) {
    }

    @Override
    public void onLoadFail(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
