/*
 * Declares the operations an image-loading backend offers, so callers can switch implementations
 * behind one type. Methods taking an ImageView load into that view with a placeholder, an error
 * image and a shape: rounded, square, circle, bordered circle, blurred or animated GIF. The
 * Context overloads instead hand the result to an OnLoadListener, typed as Bitmap or as Glide's
 * GifDrawable. The remaining methods cover saving and downloading files, thumbnails, cache
 * clearing and sizing, and pausing, resuming or cancelling loads.
 */
package com.privovik.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.privovik.core.imageloader.progress.OnLoadListener;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 图片加载策略
 */
public interface ImageLoaderStrategy {

    void loadImage(String url, ImageView view);

    void loadImage(String url, @DrawableRes int placeholder, ImageView view);

    void loadImageWithRound(String url, @DrawableRes int placeholder, int round, ImageView view);

    void loadImage(String url, @DrawableRes int placeholder, int size, ImageView view);

    void loadSquareImage(String url, @DrawableRes int placeholder, ImageView view);

    void loadSquareImage(String url, @DrawableRes int placeholder, @DrawableRes int errorPic, ImageView view);

    void loadCircleImage(String url, @DrawableRes int placeholder, ImageView view);

    void loadCircleImage(String url, @DrawableRes int placeholder, @DrawableRes int errorPic, ImageView view);

    void loadCircleBorderImage(String url, @DrawableRes int placeholder, ImageView view,
                               int borderWidth, int borderColor);

    void loadCircleBorderImage(String url, @DrawableRes int placeholder, @DrawableRes int errorPic, ImageView view,
                               int borderWidth, int borderColor);

    void loadBlurImage(String url, @DrawableRes int placeholder, ImageView view);

    void loadBlurImage(@DrawableRes int placeholder, ImageView view);

    void loadBlurImage(String url, @DrawableRes int placeholder, @DrawableRes int errorPic, ImageView view);

    void loadGifImage(String url, @DrawableRes int placeholder, @DrawableRes int errorPic, ImageView view);

    void loadGifImage(String url, @DrawableRes int placeholder, ImageView view);

    /**
     * Listener overloads have no target view, so the caller receives the GifDrawable or Bitmap
     * through onLoadReady and decides where to show it.
     */
    void loadGifImage(Context context, String url, @DrawableRes int placeholder, @DrawableRes int errorPic, OnLoadListener<GifDrawable> listener);

    void loadGifImage(Context context, String url, @DrawableRes int placeholder, OnLoadListener<GifDrawable> listener);

    void loadGifImage(Context context, String url, OnLoadListener<GifDrawable> listener);

    void loadImage(Context context, String url, @DrawableRes int placeholder, @DrawableRes int errorPic, OnLoadListener<Bitmap> listener);

    void loadImage(Context context, String url, @DrawableRes int placeholder, OnLoadListener<Bitmap> listener);

    void loadImage(Context context, String url, OnLoadListener<Bitmap> listener);

    /**
     * Reports its outcome as an Integer through the RxJava Consumer rather than as a return value.
     */
    void saveImage(Context mContext, String      url, String folder, String fileName, Consumer<Integer> subscribe);

    /**
     * The worker-thread methods return their result directly, so each call blocks until done and
     * must not run on the main thread; the annotation lets lint flag main-thread callers.
     */
    @WorkerThread
    File downloadImage(Context context, String url);

    @WorkerThread
    Bitmap generateThumbImage(Context context, String url, int width, int height);

    @WorkerThread
    File downloadImage(Context context, String url, int width, int height);

    /**
     * Memory clearing is marked for the UI thread, while disk clearing below is marked for a
     * worker thread.
     */
    @UiThread
    void clearImageMemoryCache(Context context);

    @WorkerThread
    void clearImageDiskCache(Context context);

    void trimMemory(Context context, int level);

    String getCacheSize(Context context);

    void pauseLoadImage(Context context);

    void resumeLoadImage(Context context);

    void cancel(View view);
}
