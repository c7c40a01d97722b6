/*
 * Shows a list of image URLs either as one enlarged image inside an ImageTagLayout or as a
 * RecyclerView grid whose column count and width follow the number of images. Construction reads
 * defaults, then XML attributes, then derives the cell width and builds both child views; every
 * later setData call reuses the sizes computed then. Each setData hides whichever child is unused,
 * sizes the grid and hands the list to the nested adapter. The adapter loads each cell through a
 * caller-supplied ImageLoader or, without one, through Glide with optional thumbnails and GIF or
 * long-image tags. Clicks on either child go to handleClickEvent, which reports the position and
 * URL from the adapter's list.
 */
package com.privovik.core.widgets.ninephoto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.GlideApp;
import com.privovik.core.GlideRequest;
import com.privovik.core.R;
import com.privovik.core.utils.ImageUtils;
import com.privovik.core.widgets.ForceClickRSImageView;
import com.privovik.core.widgets.itemdecoration.GridSpacingItemDecoration;
import com.privovik.core.widgets.nofastclick.SingleOnClickListener;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示控件，类似朋友圈图片布局，using adapter
 * !!!!使用：使用图片加载框架来加载图片
 */

public class NinePhotoLayout extends FrameLayout {

    /**
     * Grid column count used when XML gives no span count; setData also compares the configured
     * count against it to choose between fixed 1, 2 or 3 column layouts and a layout that follows
     * the configured count.
     */
    public static final int DEFAULT_SPAN_COUNT = 3;
    /**
     * Horizontal space in dp that the images cannot use; it is subtracted from the screen width
     * before the cell width is derived, e.g. 100 dp becomes 300 px at density 3.
     */
    public static final int DEFAULT_WHITE_SPACING = 100;
    /**
     * Gap in dp between neighbouring cells, passed to the grid decoration and counted once per gap
     * in each width sum.
     */
    public static final int DEFAULT_ITEM_WHITE_SPACING = 5;

    /**
     * 类型 填充模式 --->> 图片平铺
     */
    public static final int STYLE_FILL = 0;
    /**
     * 类型 宫格模式 --->> 图片以宫格的方式展示
     */
    public static final int STYLE_GRID = 1;

    /**
     * Grid adapter that binds one image URL per cell; the layout copies its settings in once at
     * construction, except the loader, which setImageLoader can replace later.
     */
    private static class NinePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Null means convert loads the image with Glide itself.
         */
        private ImageLoader mImageLoader;
        private int mRoundCorners;
        private int mItemWidth;
        /**
         * Passed only to a custom ImageLoader; the built-in Glide path does not apply it.
         */
        @DrawableRes
        private int mPlaceholder;
        /**
         * When true, convert requests a thumbnail first and shrinks the main load.
         */
        private boolean isNeedThumbnail;
        private float mThumbnailSizeMultiplier;

        /**
         * Passing null data lets the adapter start empty until setNewData supplies URLs.
         */
        public NinePhotoAdapter() {
            super(R.layout.item_nine_photo_layout, null);
        }

        /**
         * Binds one cell. A custom loader takes over loading completely, including the
         * placeholder; otherwise Glide loads a bitmap with full disk caching and the tag icon is
         * chosen from the URL or the decoded size.
         */
        @Override
        protected void convert(BaseViewHolder helper, String url) {
            ForceClickRSImageView imageView = helper.getView(R.id.iv_img);
            final AppCompatImageView tagIv = helper.getView(R.id.iv_nine_photo_tag);
            // A radius of zero or less skips the call and leaves the view's own radius unchanged.
            if (mRoundCorners > 0) {
                imageView.setCornerRadius(mRoundCorners);
            }
            if (mImageLoader != null) {
                mImageLoader.onImageLoad(imageView, url, mPlaceholder, mItemWidth);
            } else {
                // The tag view is cleared first because cells are recycled; without this a cell
                // that once showed a GIF or long-image tag would keep it for a plain image.
                tagIv.setImageResource(0);
                tagIv.setVisibility(GONE);
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideRequest<Bitmap> request = GlideApp.with(imageView.getContext())
                        .asBitmap()
                        .load(url)
                        .apply(options);
                // With thumbnails on, Glide first shows a copy scaled by the multiplier (0.25 by
                // default) and the main request is sized to half the cell width, e.g. 125 px for a
                // 250 px cell.
                if (isNeedThumbnail) {
                    request = request.thumbnail(mThumbnailSizeMultiplier)
                            .override(mItemWidth / 2);
                }
                // GIF detection goes by the URL, so the tag is set before loading and the bitmap
                // goes straight into the view.
                if (ImageUtils.isImageGif(url)) {
                    tagIv.setVisibility(VISIBLE);
                    tagIv.setImageResource(R.drawable.sign_gif_normal);
                    request.into(imageView);
                } else {
                    // For other images the tag depends on the decoded bitmap, so a custom target
                    // checks it with ImageUtils.isBigImage before the parent class displays it.
                    request.into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (ImageUtils.isBigImage(resource)) {
                                tagIv.setVisibility(VISIBLE);
                                tagIv.setImageResource(R.drawable.sign_longpg_normal);
                            }
                            super.onResourceReady(resource, transition);
                        }
                    });
                }
            }
        }

        /**
         * Plain setters; afterInitDefaultAndCustomAttrs calls each one once, before the adapter is
         * attached.
         */
        private void setRoundCorners(int roundCorners) {
            mRoundCorners = roundCorners;
        }

        private void setImageLoader(ImageLoader imageLoader) {
            mImageLoader = imageLoader;
        }

        private void setPlaceholder(@DrawableRes int placeholder) {
            mPlaceholder = placeholder;
        }

        private void setItemWidth(int itemWidth) {
            mItemWidth = itemWidth;
        }

        private void setNeedThumbnail(boolean needThumbnail) {
            isNeedThumbnail = needThumbnail;
        }

        private void setThumbnailSizeMultiplier(float thumbnailSizeMultiplier) {
            mThumbnailSizeMultiplier = thumbnailSizeMultiplier;
        }
    }

    /**
     * Configured column count; the field is not changed after construction, and setData changes
     * only the layout manager's and decoration's span counts.
     */
    private int mItemSpanCount;
    /**
     * Pixel width reserved outside the images, subtracted from mScreenWidth when deriving
     * mItemWidth.
     */
    private int mOtherWhiteSpacing;
    private int mItemWhiteSpacing;
    private int mItemCornerRadius;
    /**
     * Cell width in pixels; zero means it is derived from screen width, spacing and span count
     * once attributes are read.
     */
    private int mItemWidth;
    private int mStyle = STYLE_GRID;
    /**
     * Read once in initDefaultAttrs, so the sizes derived from it stay fixed for the view's
     * lifetime.
     */
    private int mScreenWidth;
    /**
     * Last clicked position, written by handleClickEvent before the listener runs.
     */
    private int mCurrentClickItemPosition;
    private boolean isNeedThumbnail = true;
    private float mThumbnailSizeMultiplier = .25f;
    /**
     * When true, a one-item list is shown in mSingleImgLayout at a larger size instead of in a
     * one-cell grid.
     */
    private boolean mShowAsLargeWhenOnlyOne;
    /**
     * Used only when a custom ImageLoader is set; the Glide paths ignore it.
     */
    @DrawableRes
    private int mPlaceholderDrawableResId;
    /**
     * Holder for the enlarged single image and its tag; for a non-empty list setData shows either
     * this or mNineRv and hides the other.
     */
    private ImageTagLayout mSingleImgLayout;
    private GridLayoutManager mNineManager;
    private GridSpacingItemDecoration mGridItemDecoration;
    private RecyclerView mNineRv;
    private NinePhotoAdapter mAdapter;
    private ImageLoader mImageLoader;
    //保存图片
    private List<String> bigPhotos;

    private OnNinePhotoItemClickListener mPhotoItemClickListener;

    /**
     * Callback for clicks on either the single image or a grid cell; position indexes models.
     */
    public interface OnNinePhotoItemClickListener {
        /**
         * 图片被点击的回调
         *
         * @param ninePhotoLayout 控件本身
         * @param view            被点击的ImageView
         * @param position        被点击图片下标
         * @param model           被点击图片的地址
         * @param models          图片地址集合
         */
        void onNinePhotoItemClick(NinePhotoLayout ninePhotoLayout, View view,
                                  int position, String model, List<String> models);
    }

    /**
     * Replaces the built-in Glide loading; imageViewWidth is the cell width for grid cells and the
     * computed single-image size for the single view.
     */
    public interface ImageLoader {
        void onImageLoad(RoundedImageView imageView, String url, @DrawableRes int placeholderResId, int imageViewWidth);
    }

    public NinePhotoLayout(@NonNull Context context) {
        this(context, null);
    }

    public NinePhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: defaults must exist before XML can override them, and the derived cell width
     * and child views need the final attribute values.
     */
    public NinePhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultAttrs();
        initCustomAttrs(context, attrs);
        afterInitDefaultAndCustomAttrs();
    }

    /**
     * Defaults in pixels; dp values are converted with the current display density.
     */
    private void initDefaultAttrs() {
        mItemWidth = 0;
        mShowAsLargeWhenOnlyOne = true;
        mItemCornerRadius = 0;
        mItemWhiteSpacing = dp2px(DEFAULT_ITEM_WHITE_SPACING);
        mPlaceholderDrawableResId = R.drawable.shape_img_load_err;
        mOtherWhiteSpacing = dp2px(DEFAULT_WHITE_SPACING);
        mItemSpanCount = DEFAULT_SPAN_COUNT;
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Only attributes actually present in the XML are visited, so every other field keeps its
     * value from initDefaultAttrs.
     */
    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NinePhotoLayout);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            initCustomAttr(typedArray.getIndex(i), typedArray);
        }
        // The TypedArray is returned to the system once read, as the Android API requires.
        typedArray.recycle();
    }

    private void initCustomAttr(int attr, TypedArray typedArray) {
        if (attr == R.styleable.NinePhotoLayout_npl_showAsLargeWhenOnlyOne) {
            mShowAsLargeWhenOnlyOne = typedArray.getBoolean(attr, mShowAsLargeWhenOnlyOne);
        } else if (attr == R.styleable.NinePhotoLayout_npl_itemCornerRadius) {
            mItemCornerRadius = typedArray.getDimensionPixelSize(attr, mItemCornerRadius);
        } else if (attr == R.styleable.NinePhotoLayout_npl_itemWhiteSpacing) {
            mItemWhiteSpacing = typedArray.getDimensionPixelSize(attr, mItemWhiteSpacing);
        } else if (attr == R.styleable.NinePhotoLayout_npl_otherWhiteSpacing) {
            mOtherWhiteSpacing = typedArray.getDimensionPixelOffset(attr, mOtherWhiteSpacing);
        } else if (attr == R.styleable.NinePhotoLayout_npl_placeholderDrawable) {
            mPlaceholderDrawableResId = typedArray.getResourceId(attr, mPlaceholderDrawableResId);
        } else if (attr == R.styleable.NinePhotoLayout_npl_itemWidth) {
            mItemWidth = typedArray.getDimensionPixelSize(attr, mItemWidth);
        } else if (attr == R.styleable.NinePhotoLayout_npl_itemSpanCount) {
            mItemSpanCount = typedArray.getInteger(attr, mItemSpanCount);
        } else if (attr == R.styleable.NinePhotoLayout_npl_itemStyle) {
            // Unlike the other attributes the fallback is STYLE_GRID rather than the current field
            // value; both are equal at this point.
            mStyle = typedArray.getInt(attr, STYLE_GRID);
        } else if (attr == R.styleable.NinePhotoLayout_need_thumbnail) {
            isNeedThumbnail = typedArray.getBoolean(attr, isNeedThumbnail);
        } else if (attr == R.styleable.NinePhotoLayout_thumbnail_sizeMultiplier) {
            mThumbnailSizeMultiplier = typedArray.getFloat(attr, mThumbnailSizeMultiplier);
        }
    }

    /**
     * Runs once after attributes are final: fixes mItemWidth, creates both children and wires the
     * adapter and click handling.
     */
    private void afterInitDefaultAndCustomAttrs() {
        if (mItemWidth == 0) {
            // Usable width is the screen minus reserved space minus the gaps between columns.
            // Example: 1080 px screen at density 3, 300 px reserved, 3 columns with 15 px gaps
            // gives 1080 - 300 - 30 = 750, so each cell is 250 px.
            int screenUsableWidth = mScreenWidth - mOtherWhiteSpacing - (mItemSpanCount - 1) * mItemWhiteSpacing;
            mItemWidth = screenUsableWidth / mItemSpanCount;
            // In fill style one cell spans the whole usable width instead, 1080 - 300 = 780 px in
            // the same example.
            if (mStyle != STYLE_GRID) {
                mItemWidth = mScreenWidth - mOtherWhiteSpacing;
            }
        }

        mSingleImgLayout = new ImageTagLayout(getContext());
        mSingleImgLayout.getImageView().setClickable(true);
        //点击事件
        mSingleImgLayout.getImageView().setOnClickListener(new SingleOnClickListener() {
            @Override
            protected void singleClick(View v) {
                // The single image is item 0 of the adapter's list, which setData fills even in
                // single mode.
                handleClickEvent(0, v);
            }
        });
        mSingleImgLayout.getImageView().setFocusableInTouchMode(false);
        mNineRv = new RecyclerView(getContext());
        mNineRv.setFocusableInTouchMode(false);
        // Both children start at wrap-content size in the same frame; setData later hides one and
        // sets the grid width explicitly.
        addView(mSingleImgLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mNineRv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        //初始化一个九宫格布局的RecyclerView
        mNineManager = new GridLayoutManager(getContext(), mItemSpanCount);
        mNineRv.setLayoutManager(mNineManager);
        //去掉滑动时候的阴影
        mNineRv.setOverScrollMode(OVER_SCROLL_NEVER);
        // Lets the recycled pool hold up to nine views of view type 0.
        mNineRv.getRecycledViewPool().setMaxRecycledViews(0, 9);
        mAdapter = new NinePhotoAdapter();
        mAdapter.setRoundCorners(mItemCornerRadius);
        // mImageLoader has not been assigned yet here, so the adapter starts with null and uses
        // Glide until setImageLoader forwards a loader.
        mAdapter.setImageLoader(mImageLoader);
        mAdapter.setItemWidth(mItemWidth);
        mAdapter.setPlaceholder(mPlaceholderDrawableResId);
        mAdapter.setNeedThumbnail(isNeedThumbnail);
        mAdapter.setThumbnailSizeMultiplier(mThumbnailSizeMultiplier);
        mNineRv.setAdapter(mAdapter);
        // The decoration starts with the configured span count; setData resets it together with
        // the layout manager so the spacing matches the columns actually shown.
        mGridItemDecoration = new GridSpacingItemDecoration(mItemSpanCount, mItemWhiteSpacing, false);
        mNineRv.addItemDecoration(mGridItemDecoration);
        // Grid clicks go through the same handler as the single image, with the adapter position
        // indexing the same list.
        mAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                handleClickEvent(position, view);
            }
        });
    }

    /**
     * Same layout logic as setData(List), but first keeps a copy of bigPhotos. A null or empty
     * bigPhotos hides the view and leaves any earlier copy in place, yet a non-empty data list
     * below makes the view visible again, so data decides the final visibility.
     */
    public void setData(List<String> data, List<String> bigPhotos) {
        if (bigPhotos == null || bigPhotos.size() == 0) {
            setVisibility(GONE);
        } else {
            this.bigPhotos = new ArrayList<>();
            this.bigPhotos.addAll(bigPhotos);
        }
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // One image with mShowAsLargeWhenOnlyOne goes to the single view; the adapter still
            // receives the list so clicks and getData can read item 0.
            if (data.size() == 1 && mShowAsLargeWhenOnlyOne) {
                mNineRv.setVisibility(GONE);
                mAdapter.setNewData(data);
                mSingleImgLayout.setVisibility(VISIBLE);
                initSinglePhoto(data.get(0));
            } else {
                mSingleImgLayout.setVisibility(GONE);
                mNineRv.setVisibility(VISIBLE);
                // The grid's LayoutParams were created by addView, so they exist here and only
                // their width is changed.
                ViewGroup.LayoutParams layoutParams = mNineRv.getLayoutParams();
                // With more than three configured columns, the grid uses one column per image up
                // to that count. Example: span 5 with 3 images gives 3 columns and a width of 3
                // cells plus 2 gaps; 8 images give 5 columns.
                if (mItemSpanCount > DEFAULT_SPAN_COUNT) {
                    int fakeImageSize = data.size() < mItemSpanCount ? data.size() : mItemSpanCount;
                    mNineManager.setSpanCount(fakeImageSize);
                    mGridItemDecoration.setSpanCount(fakeImageSize);
                    layoutParams.width = mItemWidth * fakeImageSize + (fakeImageSize - 1) * mItemWhiteSpacing;
                } else {
                    // A single image without the large mode is shown as a one-cell grid of cell
                    // width.
                    if (data.size() == 1) {
                        mNineManager.setSpanCount(1);
                        mGridItemDecoration.setSpanCount(1);
                        layoutParams.width = mItemWidth;
                    } else if (data.size() == 2 || data.size() == 4) {
                        mNineManager.setSpanCount(2);
                        mGridItemDecoration.setSpanCount(2);
                        if (mStyle == STYLE_FILL) {
                            layoutParams.width = mItemWidth;
                        } else {
                            layoutParams.width = mItemWidth * 2 + mItemWhiteSpacing;
                        }
                    } else {
                        // Three, five or more images use three columns, 250 × 3 + 15 × 2 = 780 px
                        // in the example.
                        mNineManager.setSpanCount(3);
                        mGridItemDecoration.setSpanCount(3);
                        if (mStyle == STYLE_FILL) {
                            layoutParams.width = mItemWidth;
                        } else {
                            layoutParams.width = mItemWidth * 3 + mItemWhiteSpacing * 2;
                        }
                    }
                }

                // The changed params are set back on the view so that the new width takes effect.
                mNineRv.setLayoutParams(layoutParams);
                mAdapter.setNewData(data);
            }
        }
    }

    /**
     * Same decisions as the two-list overload without touching bigPhotos; a null or empty list
     * hides the whole view and leaves the previous adapter data unchanged.
     */
    public void setData(List<String> data) {
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (data.size() == 1 && mShowAsLargeWhenOnlyOne) {
                mNineRv.setVisibility(GONE);
                mAdapter.setNewData(data);
                mSingleImgLayout.setVisibility(VISIBLE);
                initSinglePhoto(data.get(0));
            } else {
                mSingleImgLayout.setVisibility(GONE);
                mNineRv.setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = mNineRv.getLayoutParams();
                if (mItemSpanCount > DEFAULT_SPAN_COUNT) {
                    int fakeImageSize = data.size() < mItemSpanCount ? data.size() : mItemSpanCount;
                    mNineManager.setSpanCount(fakeImageSize);
                    mGridItemDecoration.setSpanCount(fakeImageSize);
                    layoutParams.width = mItemWidth * fakeImageSize + (fakeImageSize - 1) * mItemWhiteSpacing;
                } else {
                    if (data.size() == 1) {
                        mNineManager.setSpanCount(1);
                        mGridItemDecoration.setSpanCount(1);
                        layoutParams.width = mItemWidth;
                    } else if (data.size() == 2 || data.size() == 4) {
                        mNineManager.setSpanCount(2);
                        mGridItemDecoration.setSpanCount(2);
                        if (mStyle == STYLE_FILL) {
                            layoutParams.width = mItemWidth;
                        } else {
                            layoutParams.width = mItemWidth * 2 + mItemWhiteSpacing;
                        }
                    } else {
                        mNineManager.setSpanCount(3);
                        mGridItemDecoration.setSpanCount(3);
                        if (mStyle == STYLE_FILL) {
                            layoutParams.width = mItemWidth;
                        } else {
                            layoutParams.width = mItemWidth * 3 + mItemWhiteSpacing * 2;
                        }
                    }
                }

                mNineRv.setLayoutParams(layoutParams);
                mAdapter.setNewData(data);
            }
        }
    }

    /**
     * Sizes and loads the enlarged single image. In grid style the size is two cells plus a gap
     * plus a quarter cell, e.g. 250 × 2 + 15 + 62 = 577 px, used as the maximum width and height.
     */
    private void initSinglePhoto(String url) {
        int imageSize = mItemWidth * 2 + mItemWhiteSpacing;
        imageSize += mItemWidth / 4;
        // With more than three columns the size is two cells plus one gap per column plus half a
        // cell; with 4 columns on the example screen a cell is 183 px (735 / 4 truncated), giving
        // 366 + 60 + 91 = 517 px.
        if (mItemSpanCount > DEFAULT_SPAN_COUNT) {
            imageSize = 2 * mItemWidth + mItemWhiteSpacing * mItemSpanCount + mItemWidth / 2;
        }
        // Fill style ignores both formulas and uses the cell width.
        if (mStyle != STYLE_GRID) {
            imageSize = mItemWidth;
        }

        // Adjusting bounds with FIT_CENTER lets the view shrink to the image's aspect ratio within
        // the maximum bounds, so a wide photo ends up shorter than imageSize.
        mSingleImgLayout.getImageView().setAdjustViewBounds(true);
        mSingleImgLayout.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Grid style wraps content and caps both sides; fill style fixes the width and lets the
        // height follow the image.
        if (mStyle == STYLE_GRID) {
            mSingleImgLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            mSingleImgLayout.getImageView().setMaxWidth(imageSize);
            mSingleImgLayout.getImageView().setMaxHeight(imageSize);
        } else {
            mSingleImgLayout.setLayoutParams(new LayoutParams(imageSize,
                    LayoutParams.WRAP_CONTENT));
        }

        if (mItemCornerRadius > 0) {
            mSingleImgLayout.getImageView().setCornerRadius(mItemCornerRadius);
        }

        // Tags from the previous image are cleared before the new one loads, since the same holder
        // is reused for every single-image call.
        mSingleImgLayout.hideTag();

        if (mImageLoader != null) {
            mImageLoader.onImageLoad(mSingleImgLayout.getImageView(), url, mPlaceholderDrawableResId, imageSize);
        } else {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            GlideRequest<Bitmap> request = GlideApp.with(getContext())
                    .asBitmap()
                    .load(url)
                    .apply(options);
            // Unlike grid cells, the main request here is sized to the full single-image size
            // rather than half.
            if (isNeedThumbnail) {
                request = request.thumbnail(mThumbnailSizeMultiplier).override(imageSize);
            }
            // Same tag logic as in the adapter, but through the holder's own tag methods.
            if (ImageUtils.isImageGif(url)) {
                mSingleImgLayout.showGifTag();
                request.into(mSingleImgLayout.getImageView());
            } else {
                request.into(new BitmapImageViewTarget(mSingleImgLayout.getImageView()) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (ImageUtils.isBigImage(resource)) {
                            mSingleImgLayout.showLongTag();
                        }
                        super.onResourceReady(resource, transition);
                    }
                });
            }
        }
    }

    /**
     * Also forwards the loader to the adapter; cells already bound keep their images until they
     * are bound again, e.g. by the next setData.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        mAdapter.setImageLoader(imageLoader);
    }

    public void setOnPhotoItemClickListener(OnNinePhotoItemClickListener onClickNinePhotoItemListener) {
        mPhotoItemClickListener = onClickNinePhotoItemListener;
    }

    /**
     * Returns the adapter's own list when it is an ArrayList, so changes to the result change the
     * adapter's data; otherwise it returns a copy.
     */
    public ArrayList<String> getData() {
        List<String> data = mAdapter.getData();
        return data instanceof ArrayList ? (ArrayList<String>) data : new ArrayList<>(data);
    }

    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    /**
     * In single mode the result is the whole ImageTagLayout rather than its image view; otherwise
     * it is the item view of the grid cell at that position.
     */
    public View findItemViewForAdapterPosition(int position) {
        if (mAdapter != null) {
            if (mAdapter.getData().size() == 1 && mShowAsLargeWhenOnlyOne) {
                return mSingleImgLayout;
            } else {
                if (mNineRv != null) {
                    return mNineRv.findViewHolderForAdapterPosition(position).itemView;
                }
            }
        }
        return null;
    }

    /**
     * The stored position and the adapter's list together give the clicked URL; with no listener
     * the click only updates mCurrentClickItemPosition.
     */
    private void handleClickEvent(int position, View v) {
        mCurrentClickItemPosition = position;
        if (mPhotoItemClickListener != null) {
            mPhotoItemClickListener.onNinePhotoItemClick(this, v, mCurrentClickItemPosition,
                    mAdapter.getItem(mCurrentClickItemPosition), mAdapter.getData());
        }
    }

    /**
     * applyDimension multiplies by the density and the cast drops the fraction, e.g. 5 dp at
     * density 2.75 is 13.75 and is returned as 13.
     */
    public int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getContext().getResources().getDisplayMetrics());
    }
}
