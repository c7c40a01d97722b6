/*
 * Shows a list of image URLs as swipeable pages, each a zoomable gesture frame holding a progress
 * bar, a subsampling view for big bitmaps, a plain image view and a GIF view. Binding shows the
 * progress bar and asks ImageLoader for a GIF or a bitmap, picked by URL; when the load finishes,
 * switchState leaves just one view visible. A fresh token stored on the holder at each bind lets
 * callbacks from an older binding be ignored, and recycling cancels loads and clears that token.
 * Click listeners are copied into each holder when it is created.
 */
package com.privovik.core.browser;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.privovik.core.R;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.imageloader.progress.SimpleOnLoadListener;
import com.privovik.core.utils.ImageUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BrowsePagerAdapter extends RecyclePagerAdapter<BrowsePagerAdapter.ViewHolder> {

    private List<String> mPhotoList;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    /**
     * The list is kept by reference, not copied, so later changes to it change the pages.
     */
    public BrowsePagerAdapter(List<String> photoList, ViewPager pager) {
        mPhotoList = photoList;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        ViewHolder holder = new ViewHolder(container);
        // Listeners are copied here only, so calling the adapter setters after a holder exists
        // does not reach that holder.
        holder.setOnClickListener(mOnClickListener);
        holder.setOnLongClickListener(mOnLongClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Gesture settings are applied again on every bind, not only when the holder is created.
        applySetting(getGestureLayout(holder));
        String url = mPhotoList.get(position);
        // A new object per bind is compared by identity in the callbacks; a later bind or a
        // recycle replaces it, so a slow load from an earlier position cannot paint into this
        // page.
        final Object bindToken = new Object();
        holder.bindToken = bindToken;
        // Hides all image views until the load finishes, so a reused page never briefly shows its
        // previous picture.
        switchState(holder, 0);
        if (ImageUtils.isImageGif(url)) {
            ImageLoader.getInstance().loadGifImage(
                    getGestureLayout(holder).getContext(), url,
                    new SimpleOnLoadListener<GifDrawable>() {
                        @Override
                        public void onLoadReady(@NonNull GifDrawable resource) {
                            // Also true after a recycle, because the holder token is then null
                            // while this captured token is not.
                            if (holder.bindToken != bindToken) {
                                return;
                            }
                            switchState(holder, 3);
                            holder.gifImage.setImageDrawable(resource);
                            // The drawable is read back from the view and started only if it is
                            // not already running, so a GIF that is already animating is left
                            // alone.
                            if (holder.gifImage.getDrawable() instanceof GifDrawable) {
                                GifDrawable gifFromResource = (GifDrawable) holder.gifImage.getDrawable();
                                if (!gifFromResource.isRunning()) {
                                    gifFromResource.start();
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            LogUtils.d("BrowsePageAdapter Gif onLoadCleared...");
                        }
                    });
        } else {
            ImageLoader.getInstance().loadImage(holder.gestureLayout.getContext(),
                    url,
                    new SimpleOnLoadListener<Bitmap>() {
                        @Override
                        public void onLoadReady(@NonNull Bitmap resource) {
                            if (holder.bindToken != bindToken) {
                                return;
                            }
                            // Bitmaps judged big go to the subsampling view (state 1), others to
                            // the plain image view (state 2).
                            if (ImageUtils.isBigImage(resource)) {
                                switchState(holder, 1);
                                displayLongPic(resource, holder.ssiv);
                            } else {
                                switchState(holder, 2);
                                holder.normalImage.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            LogUtils.d("BrowsePageAdapter normal onLoadCleared...");
                        }
                    });
        }
    }


    @Override
    public void onRecycleViewHolder(@NonNull ViewHolder holder) {
        super.onRecycleViewHolder(holder);
        LogUtils.d("BrowsePageAdapter onRecycleViewHolder...");
        // Loads are cancelled on all three image views because the holder does not record which
        // one the last bind used.
        ImageLoader.getInstance().cancel(holder.gifImage);
        ImageLoader.getInstance().cancel(holder.normalImage);
        ImageLoader.getInstance().cancel(holder.ssiv);
        // Clearing the token makes any callback still in flight return without touching the views.
        holder.bindToken = null;
        holder.normalImage.setImageDrawable(null);
        holder.normalImage.setImageBitmap(null);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than a crash.
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    /**
     * 控制 progressBar、SSIV、GIF、Normal间状态切换
     *
     * @param holder 当前页面的ViewHolder
     * @param state  0：loading、1：ssiv、2：显示普通Bitmap、3：显示Gif
     */
    private void switchState(ViewHolder holder, int state) {
        // States 0 to 3 each make exactly one view visible; any other value, such as 4, hides all
        // four.
        holder.progressBar.setVisibility(
                state == 0 ? View.VISIBLE : View.GONE);
        holder.ssiv.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        holder.normalImage.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        holder.gifImage.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * @param bitmap 长图
     */
    private void displayLongPic(Bitmap bitmap, SubsamplingScaleImageView ssiv) {
        // Quick scale and zoom are turned on, the double-tap zoom animation takes 100 ms, and the
        // bitmap is wrapped as cached so the view does not recycle it itself.
        ssiv.setQuickScaleEnabled(true);
        ssiv.setZoomEnabled(true);
        ssiv.setDoubleTapZoomDuration(100);
        ssiv.setDoubleTapZoomDpi(2);
        ssiv.setImage(ImageSource.cachedBitmap(bitmap));
    }

    /**
     * The cast throws ClassCastException if given a holder of another
     * RecyclePagerAdapter.ViewHolder subclass.
     */
    static GestureFrameLayout getGestureLayout(RecyclePagerAdapter.ViewHolder holder) {
        return ((ViewHolder) holder).gestureLayout;
    }

    private void applySetting(GestureFrameLayout layout) {
        // Zoom and pan stay within normal bounds, with the image fit inside the viewport and
        // centered.
        layout.getController().getSettings()
                .setZoomEnabled(true)
                .setFillViewport(true)
                .setPanEnabled(true)
                .setGravity(Gravity.CENTER)
                .setBoundsType(Settings.Bounds.NORMAL)
                .setFitMethod(Settings.Fit.INSIDE);
    }

    static class ViewHolder extends RecyclePagerAdapter.ViewHolder {

        private GestureFrameLayout gestureLayout;
        private SubsamplingScaleImageView ssiv;
        private AppCompatImageView normalImage;
        private ProgressBar progressBar;
        private GifImageView gifImage;
        /**
         * Identity marker of the current bind; null while the holder is recycled.
         */
        private Object bindToken;

        private View.OnClickListener mOnClickListener;
        private View.OnLongClickListener mOnLongClickListener;

        ViewHolder(ViewGroup container) {
            // Inflated without a parent, so the layout root must be a GestureFrameLayout for the
            // cast below to succeed.
            super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_layout_pager, null));
            gestureLayout = (GestureFrameLayout) itemView;
            ssiv = gestureLayout.findViewById(R.id.ssiv_image_browse_big);
            normalImage = gestureLayout.findViewById(R.id.iv_image_browse_normal);
            progressBar = gestureLayout.findViewById(R.id.pb_image_browse);
            gifImage = gestureLayout.findViewById(R.id.giv_image_browse);

            // The wrapper reads the holder field when the click happens, so a listener set later
            // on the holder still works, and a null listener just drops the click.
            gestureLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onClick(view);
                            }
                        }
                    }
            );
            // The subsampling view gets its own forwarding listener, calling the same callback as
            // the frame.
            ssiv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onClick(view);
                            }
                        }
                    }
            );

            gestureLayout.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Without a listener it returns false, so the long press is not
                            // consumed.
                            return mOnLongClickListener != null && mOnLongClickListener.onLongClick(view);
                        }
                    }
            );
            ssiv.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return mOnLongClickListener != null && mOnLongClickListener.onLongClick(view);
                        }
                    }
            );
        }

        /**
         * Only the wrappers made in the constructor read this field.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
            mOnLongClickListener = onLongClickListener;
        }
    }
}
