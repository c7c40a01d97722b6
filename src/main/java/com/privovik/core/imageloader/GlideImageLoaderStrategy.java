/*
 * Glide-backed ImageLoaderStrategy: each method builds one request through GlideApp and sends it
 * either into an ImageView or into a SimpleTarget that relays lifecycle events to an
 * OnLoadListener. Static-image display and listener loads share mDefaultRequestOptions, while GIF
 * loads build their own high-priority options on each call. Listener loads register the listener
 * with ProgressInterceptor under the URL when loading starts and remove that URL on ready, failure
 * or clear. Download and thumbnail methods block on the request future, and the cache, trim and
 * pause methods pass straight through to Glide.
 */
package com.privovik.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.privovik.core.GlideApp;
import com.privovik.core.imageloader.progress.OnLoadListener;
import com.privovik.core.imageloader.progress.ProgressInterceptor;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class GlideImageLoaderStrategy implements ImageLoaderStrategy {
    /**
     * Center crop plus caching of both source and transformed data; options chained after
     * setDefaultRequestOptions, such as placeholder, error, circleCrop or transform, take
     * precedence over these defaults for that request.
     */
    private RequestOptions mDefaultRequestOptions = new RequestOptions().centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    @Override
    public void loadImage(String url, ImageView imageView) {
        // With no asX() call the result type is fixed by asDrawable, so animated sources can still
        // play in the view.
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(String url, @DrawableRes int placeholder, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    @Override
    public void loadImage(String url, int placeholder, int error, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }

    @Override
    public void loadImageWithRound(String url, int placeholder, int radius, ImageView imageView) {
        // radius is in dp and becomes pixels through ConvertUtils.dp2px; asBitmap decodes a single
        // still bitmap, so an animated source shows only one frame.
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .transform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(radius)))
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, OnLoadListener<Bitmap> target) {
        // The result never goes into a view: it reaches the caller only through the listener
        // wrapped by createBitmapTarget, and the request follows the lifecycle Glide derives from
        // context.
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asBitmap()
                .load(url)
                .into(createBitmapTarget(url, target));
    }

    @Override
    public void loadImage(Context context, String url, @DrawableRes int placeholder,
            OnLoadListener<Bitmap> target) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .into(createBitmapTarget(url, target));
    }

    @Override
    public void loadImage(Context context, String url, int placeholder, int error,
            OnLoadListener<Bitmap> target) {
        // Placeholder and error drawables are not shown anywhere by a SimpleTarget; they only
        // arrive as arguments to the listener's start and fail callbacks.
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .into(createBitmapTarget(url, target));
    }

    @Override
    public void loadCircleImage(String url, @DrawableRes int placeholder, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(placeholder)
                .circleCrop()
                .into(imageView);
    }

    @Override
    public void loadCircleImage(String url, int placeholder, int error, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .circleCrop()
                .into(imageView);
    }

    @Override
    public void loadCircleBorderImage(String url, @DrawableRes int placeholder, ImageView imageView,
            int borderWidth, int borderColor) {
        // borderWidth is used as-is in pixels, unlike the dp radius in loadImageWithRound. Each
        // call builds a new CircleCropBorder, but its equals and disk key depend only on width and
        // color, so loads with the same values share cached results.
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(placeholder)
                .transform(new CircleCropBorder(borderWidth, borderColor))
                .into(imageView);
    }

    @Override
    public void loadCircleBorderImage(String url, @DrawableRes int placeholder,
            @DrawableRes int error, ImageView imageView, int borderWidth, int borderColor) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .transform(new CircleCropBorder(borderWidth, borderColor))
                .into(imageView);
    }

    @Override
    public void loadSquareImage(String url, @DrawableRes int placeholder, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(placeholder)
                .transform(new CropSquareTransformation())
                .into(imageView);
    }

    @Override
    public void loadSquareImage(String url, int placeholder, int error, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .transform(new CropSquareTransformation())
                .into(imageView);
    }

    @Override
    public void loadGifImage(String url, @DrawableRes int placeHolder, ImageView imageView) {
        // GIF loads skip mDefaultRequestOptions, so there is no center crop: the options carry
        // HIGH priority and full disk caching. asGif makes the load fail for a source that is not
        // a GIF, which then shows the error drawable where one is given.
        RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideApp.with(imageView)
                .setDefaultRequestOptions(requestOptions)
                .asGif()
                .load(url)
                .placeholder(placeHolder)
                .into(imageView);
    }

    @Override
    public void loadGifImage(String url, int placeHolder, int error, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideApp.with(imageView)
                .setDefaultRequestOptions(requestOptions)
                .asGif()
                .load(url)
                .placeholder(placeHolder)
                .error(error)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, String url, OnLoadListener<GifDrawable> target) {
        // Same GIF options as the view overloads; the GifDrawable goes to the listener, which is
        // responsible for starting and stopping its animation.
        RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideApp.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asGif()
                .load(url)
                .into(createGifTarget(url, target));
    }

    @Override
    public void loadGifImage(Context context, String url, @DrawableRes int placeHolder,
            OnLoadListener<GifDrawable> target) {
        RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideApp.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asGif()
                .load(url)
                .placeholder(placeHolder)
                .into(createGifTarget(url, target));
    }

    @Override
    public void loadGifImage(Context context, String url, int placeHolder, int error,
            OnLoadListener<GifDrawable> target) {
        RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideApp.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asGif()
                .load(url)
                .placeholder(placeHolder)
                .error(error)
                .into(createGifTarget(url, target));
    }

    @Override
    public void loadBlurImage(String url, @DrawableRes int placeHolder, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(placeHolder)
                .transform(new BlurTransformation(25, 5))
                .into(imageView);
    }

    @Override
    public void loadBlurImage(String url, int placeHolder, int error, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(placeHolder)
                .error(error)
                .transform(new BlurTransformation(25, 5))
                .into(imageView);
    }

    @Override
    public void loadBlurImage(@DrawableRes int drawable, ImageView imageView) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(drawable)
                .transform(new BlurTransformation(25, 5))
                .into(imageView);
    }

    @Override
    @WorkerThread
    public void clearImageDiskCache(Context context) {
        // Glide requires clearDiskCache off the main thread, hence @WorkerThread; clearMemory
        // below requires the main thread instead.
        GlideApp.get(context).clearDiskCache();
    }

    @Override
    @UiThread
    public void clearImageMemoryCache(Context context) {
        GlideApp.get(context).clearMemory();
    }

    @Override
    public void trimMemory(Context context, int level) {
        // level is an Android ComponentCallbacks2 trim level; Glide shrinks its memory cache and
        // bitmap pool according to how severe it is.
        GlideApp.get(context).trimMemory(level);
    }

    @Override
    public String getCacheSize(Context context) {
        // Measures only Glide's photo cache directory and returns the size as the display string
        // FileUtils formats.
        return FileUtils.getDirSize(GlideApp.getPhotoCacheDir(context));
    }

    @Override
    @WorkerThread
    public File downloadImage(Context context, String url) {
        File file = null;
        try {
            // submit() with no size asks for the original dimensions, and get() blocks until the
            // data is in Glide's disk cache, so the File points into that cache. Interruption or a
            // failed load leaves file null.
            file = GlideApp.with(context).downloadOnly().load(url).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                // Catching InterruptedException clears the thread's interrupt flag; setting it
                // again lets callers further up still see the interruption.
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return file;
    }

    @Override
    @WorkerThread
    public File downloadImage(Context context, String url, int width, int height) {
        File file = null;
        try {
            // Same as above, but width and height become the requested target size of the
            // download.
            file = GlideApp.with(context).downloadOnly().load(url).submit(width, height).get();
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return file;
    }

    @Override
    @WorkerThread
    public Bitmap generateThumbImage(Context context, String url, int width, int height) {
        Bitmap bitmap = null;
        try {
            // This request sets no default options of its own; override and submit both use width
            // and height, get() blocks, and null is returned on interruption or load failure.
            bitmap = GlideApp.with(context)
                    .asBitmap()
                    .load(url)
                    .override(width, height)
                    .submit(width, height)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void saveImage(Context context, String filePath, String saveDirPath, String fileName,
            Consumer<Integer> onSuccess) {
    }

    @Override
    public void cancel(View view) {
        if (view != null) {
            // clear cancels a pending request on the view and releases its resource to Glide,
            // after which the ImageView is emptied so it no longer shows that bitmap.
            GlideApp.with(view).clear(view);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public void pauseLoadImage(Context context) {
        // Glide pauses this context's unfinished requests without dropping them; resumeLoadImage
        // restarts them.
        GlideApp.with(context).pauseRequests();
    }

    @Override
    public void resumeLoadImage(Context context) {
        GlideApp.with(context).resumeRequests();
    }

    /**
     * Adapts an optional OnLoadListener to Glide's Target; SimpleTarget's no-arg constructor
     * requests the original image size. The listener is registered with ProgressInterceptor only
     * when non-null, while removal is outside the null check and runs after every ready, failure
     * or clear.
     */
    private Target<GifDrawable> createGifTarget(String url, OnLoadListener<GifDrawable> target) {
        return new SimpleTarget<GifDrawable>() {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (target != null) {
                    target.onLoadStart(placeholder);
                    // Registration happens at load start, so the URL is known to
                    // ProgressInterceptor before any data for it arrives.
                    ProgressInterceptor.addListener(url, target);
                }
            }

            @Override
            public void onResourceReady(@NonNull GifDrawable resource,
                    @Nullable Transition<? super GifDrawable> transition) {
                if (target != null) {
                    target.onLoadReady(resource);
                }
                // Removal follows delivery, so the listener is still registered while onLoadReady
                // runs.
                ProgressInterceptor.removeListener(url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (target != null) {
                    target.onLoadFail(errorDrawable);
                }
                ProgressInterceptor.removeListener(url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                if (target != null) {
                    target.onLoadCleared(placeholder);
                }
                ProgressInterceptor.removeListener(url);
            }
        };
    }

    /**
     * Same relay as createGifTarget, typed for the Bitmap results of the three listener loadImage
     * overloads.
     */
    private Target<Bitmap> createBitmapTarget(String url, OnLoadListener<Bitmap> target) {
        return new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (target != null) {
                    target.onLoadStart(placeholder);
                    ProgressInterceptor.addListener(url, target);
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition) {
                if (target != null) {
                    target.onLoadReady(resource);
                }
                ProgressInterceptor.removeListener(url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (target != null) {
                    target.onLoadFail(errorDrawable);
                }
                ProgressInterceptor.removeListener(url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                if (target != null) {
                    target.onLoadCleared(placeholder);
                }
                ProgressInterceptor.removeListener(url);
            }
        };
    }

    /**
     * Same relay again, typed for Drawable results, with the same add-on-start and remove-on-end
     * handling of ProgressInterceptor.
     */
    private Target<Drawable> createDrawableTarget(String url, OnLoadListener<Drawable> target) {
        return new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (target != null) {
                    target.onLoadStart(placeholder);
                    ProgressInterceptor.addListener(url, target);
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource,
                    @Nullable Transition<? super Drawable> transition) {
                if (target != null) {
                    target.onLoadReady(resource);
                }
                ProgressInterceptor.removeListener(url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (target != null) {
                    target.onLoadFail(errorDrawable);
                }
                ProgressInterceptor.removeListener(url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                if (target != null) {
                    target.onLoadCleared(placeholder);
                }
                ProgressInterceptor.removeListener(url);
            }
        };
    }
}
