/*
 * A frame layout that stacks a full-size, center-cropped rounded image view under a small tag icon
 * pinned to the bottom-end corner. The tag starts hidden. Callers load the picture through
 * getImageView. showGifTag and showLongTag make the tag visible with one of two drawables, and
 * hideTag hides the tag and clears its drawable. The layout builds both children once, when it is
 * constructed.
 */
package com.privovik.core.widgets.ninephoto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.privovik.core.R;
import com.privovik.core.widgets.ForceClickRoundedImageView;

public class ImageTagLayout extends FrameLayout {

    private ForceClickRoundedImageView mImageView;
    private AppCompatImageView mTagIv;

    public ImageTagLayout(@NonNull Context context) {
        this(context, null);
    }

    public ImageTagLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init builds the children exactly once per instance.
     */
    public ImageTagLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mImageView = new ForceClickRoundedImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mTagIv = new AppCompatImageView(context);
        LayoutParams tagLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // END follows the layout direction, so in right-to-left layouts the tag sits at the
        // bottom-left.
        tagLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        // The 2dp margin is applied only on the end and bottom edges, which keeps the tag off the
        // corner.
        final int marPx2 = ConvertUtils.dp2px(2);
        tagLayoutParams.setMargins(0, 0, marPx2, marPx2);

        // The image is added first so that the tag, added after it, draws on top.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTagIv, tagLayoutParams);

        // GONE keeps the hidden tag from taking space or showing any drawable until a show method
        // is called.
        mTagIv.setVisibility(GONE);
    }

    public ForceClickRoundedImageView getImageView() {
        return mImageView;
    }

    public void showGifTag() {
        mTagIv.setVisibility(VISIBLE);
        mTagIv.setImageResource(R.drawable.sign_gif_normal);
    }

    public void showLongTag() {
        mTagIv.setVisibility(VISIBLE);
        mTagIv.setImageResource(R.drawable.sign_longpg_normal);
    }

    public void hideTag() {
        mTagIv.setVisibility(GONE);
        // Resource 0 clears the drawable, so a later show call always sets a fresh image.
        mTagIv.setImageResource(0);
    }
}
