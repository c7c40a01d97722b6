/*
 * Process-wide entry point for image loading: a lazily created singleton that implements
 * ImageLoaderStrategy and passes its calls on unchanged to a GlideImageLoaderStrategy it holds.
 * Callers get it through getInstance and only see the interface, so changing the loader means
 * changing the one delegate field. Threading rules come from the delegate: the download and
 * thumbnail calls block, disk cache clearing needs a worker thread, and memory clearing needs the
 * main thread.
 */
package com.privovik.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.privovik.core.imageloader.progress.OnLoadListener;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 图片加载框架包装类
 */

public class ImageLoader implements ImageLoaderStrategy {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * threads that read the field without taking the lock.
     */
    private static volatile ImageLoader mImageLoader;
    /**
     * Created with the single ImageLoader, so all callers share one GlideImageLoaderStrategy and
     * its default request options.
     */
    private ImageLoaderStrategy mImageLoaderStrategy = new GlideImageLoaderStrategy();

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private ImageLoader() {
        // empty
    }

    public static ImageLoader getInstance() {
        // The first check skips locking once the instance exists; the second, inside the class
        // lock, stops two threads that both saw null from each creating one.
        if (mImageLoader == null) {
            synchronized (ImageLoader.class) {
                if (mImageLoader == null) {
                    mImageLoader = new ImageLoader();
                }
            }
        }
        return mImageLoader;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        mImageLoaderStrategy.loadImage(url, imageView);
    }

    @Override
    public void loadImage(String url, int placeholder, ImageView imageView) {
        mImageLoaderStrategy.loadImage(url, placeholder, imageView);
    }

    @Override
    public void loadImage(String url, int placeholder, int error, ImageView imageView) {
        mImageLoaderStrategy.loadImage(url, placeholder, error, imageView);
    }

    @Override
    public void loadImageWithRound(String url, int placeholder, int radius, ImageView imageView) {
        // radius is in dp; the delegate converts it to pixels.
        mImageLoaderStrategy.loadImageWithRound(url, placeholder, radius, imageView);
    }

    @Override
    public void loadImage(Context context, String url, OnLoadListener<Bitmap> target) {
        // Results arrive only through the listener, not a view.
        mImageLoaderStrategy.loadImage(context, url, target);
    }

    @Override
    public void loadImage(Context context, String url, int placeholder,
            OnLoadListener<Bitmap> target) {
        mImageLoaderStrategy.loadImage(context, url, placeholder, target);
    }

    @Override
    public void loadImage(Context context, String url, int placeholder, int error,
            OnLoadListener<Bitmap> target) {
        mImageLoaderStrategy.loadImage(context, url, placeholder, error, target);
    }

    @Override
    public void loadCircleImage(String url, int placeholder, ImageView imageView) {
        mImageLoaderStrategy.loadCircleImage(url, placeholder, imageView);
    }

    @Override
    public void loadCircleImage(String url, int placeholder, int error, ImageView imageView) {
        mImageLoaderStrategy.loadCircleImage(url, placeholder, error, imageView);
    }

    @Override
    public void loadCircleBorderImage(String url, int placeholder, ImageView imageView,
            int borderWidth, int borderColor) {
        // borderWidth is in pixels and borderColor is a color int, not a resource id.
        mImageLoaderStrategy.loadCircleBorderImage(url, placeholder, imageView, borderWidth,
                borderColor);
    }

    @Override
    public void loadCircleBorderImage(String url, int placeholder, int error, ImageView imageView,
            int borderWidth, int borderColor) {
        mImageLoaderStrategy.loadCircleBorderImage(url, placeholder, error, imageView, borderWidth,
                borderColor);
    }

    @Override
    public void loadSquareImage(String url, int placeholder, ImageView imageView) {
        mImageLoaderStrategy.loadSquareImage(url, placeholder, imageView);
    }

    @Override
    public void loadSquareImage(String url, int placeholder, int error, ImageView imageView) {
        mImageLoaderStrategy.loadSquareImage(url, placeholder, error, imageView);
    }

    @Override
    public void loadGifImage(String url, int placeHolder, ImageView imageView) {
        // GIF calls use their own high-priority options in the delegate, not the shared
        // center-crop defaults.
        mImageLoaderStrategy.loadGifImage(url, placeHolder, imageView);
    }

    @Override
    public void loadGifImage(String url, int placeHolder, int error, ImageView imageView) {
        mImageLoaderStrategy.loadGifImage(url, placeHolder, error, imageView);
    }

    @Override
    public void loadGifImage(Context context, String url, OnLoadListener<GifDrawable> target) {
        mImageLoaderStrategy.loadGifImage(context, url, target);
    }

    @Override
    public void loadGifImage(Context context, String url, int placeHolder,
            OnLoadListener<GifDrawable> target) {
        mImageLoaderStrategy.loadGifImage(context, url, placeHolder, target);
    }

    @Override
    public void loadGifImage(Context context, String url, int placeHolder, int error,
            OnLoadListener<GifDrawable> target) {
        mImageLoaderStrategy.loadGifImage(context, url, placeHolder, error, target);
    }

    @Override
    public void loadBlurImage(String url, int placeHolder, ImageView imageView) {
        mImageLoaderStrategy.loadBlurImage(url, placeHolder, imageView);
    }

    @Override
    public void loadBlurImage(String url, int placeHolder, int error, ImageView imageView) {
        mImageLoaderStrategy.loadBlurImage(url, placeHolder, error, imageView);
    }

    @Override
    public void loadBlurImage(int drawable, ImageView imageView) {
        mImageLoaderStrategy.loadBlurImage(drawable, imageView);
    }

    @Override
    public void clearImageDiskCache(Context context) {
        // Must be called off the main thread, as the delegate's Glide call requires.
        mImageLoaderStrategy.clearImageDiskCache(context);
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        // Must be called on the main thread, as Glide's memory clearing requires.
        mImageLoaderStrategy.clearImageMemoryCache(context);
    }

    @Override
    public void trimMemory(Context context, int level) {
        // level is the value passed to onTrimMemory.
        mImageLoaderStrategy.trimMemory(context, level);
    }

    @Override
    public String getCacheSize(Context context) {
        return mImageLoaderStrategy.getCacheSize(context);
    }

    @Override
    public File downloadImage(Context context, String url) {
        // Blocks the calling thread until the download finishes and returns null if it fails or is
        // interrupted.
        return mImageLoaderStrategy.downloadImage(context, url);
    }

    @Override
    public File downloadImage(Context context, String url, int width, int height) {
        return mImageLoaderStrategy.downloadImage(context, url, width, height);
    }

    @Override
    public Bitmap generateThumbImage(Context context, String url, int width, int height) {
        // Also blocking, and null on failure or interruption.
        return mImageLoaderStrategy.generateThumbImage(context, url, width, height);
    }

    @Override
    public void saveImage(Context context, String filePath, String saveDirPath, String fileName,
            Consumer<Integer> onSuccess) {
    }

    @Override
    public void cancel(View view) {
        // A null view is ignored by the delegate; for an ImageView the shown image is cleared as
        // well.
        mImageLoaderStrategy.cancel(view);
    }

    @Override
    public void pauseLoadImage(Context context) {
        // Requests paused here stay pending until resumeLoadImage is called with the same context.
        mImageLoaderStrategy.pauseLoadImage(context);
    }

    @Override
    public void resumeLoadImage(Context context) {
        mImageLoaderStrategy.resumeLoadImage(context);
    }
}
