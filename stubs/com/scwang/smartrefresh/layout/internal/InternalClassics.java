// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves for the
// support library; written from the app's calls. The common part of the classic header and
// footer: an arrow or a spinner beside a title, with the sizes and colours the app sets.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout {

    protected final ImageView mArrowView;
    protected final ProgressBar mProgressView;
    protected final LinearLayout mTextLayout;
    protected final TextView mTitleText;
    private final ArrowDrawable mArrowDrawable = new ArrowDrawable();

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(mArrowDrawable);
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(GONE);
        mTextLayout = new LinearLayout(context);
        mTextLayout.setOrientation(VERTICAL);
        mTextLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTextLayout.addView(mTitleText);
        int icon = dp(20);
        addView(mArrowView, new LayoutParams(icon, icon));
        addView(mProgressView, new LayoutParams(icon, icon));
        addView(mTextLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setDrawableMarginRight(20);
        setAccentColor(0xff666666);
    }

    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @NonNull
    public View getView() {
        return this;
    }

    /** Shows the spinner instead of the arrow (or neither when both are false). */
    protected void showIcons(boolean arrow, boolean progress) {
        mArrowView.setVisibility(arrow ? VISIBLE : GONE);
        mProgressView.setVisibility(progress ? VISIBLE : GONE);
    }

    /** Points the arrow down (header) or up (footer, or a header ready to release). */
    protected void setArrowUp(boolean up) {
        mArrowView.setRotation(up ? 180 : 0);
    }

    public T setTextSizeTitle(float sizeSp) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return (T) this;
    }

    public T setDrawableArrowSize(float sizeDp) {
        setSize(mArrowView, dp(sizeDp));
        return (T) this;
    }

    public T setDrawableProgressSize(float sizeDp) {
        setSize(mProgressView, dp(sizeDp));
        return (T) this;
    }

    public T setDrawableMarginRight(float marginDp) {
        ((LayoutParams) mArrowView.getLayoutParams()).rightMargin = dp(marginDp);
        ((LayoutParams) mProgressView.getLayoutParams()).rightMargin = dp(marginDp);
        requestLayout();
        return (T) this;
    }

    /** Background colour. */
    public T setPrimaryColorId(@ColorRes int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return (T) this;
    }

    /** Colour of the texts, the arrow and the spinner. */
    public T setAccentColorId(@ColorRes int colorId) {
        setAccentColor(ContextCompat.getColor(getContext(), colorId));
        return (T) this;
    }

    /**
     * This is private here, while the library offers setAccentColor as a public chained setter
     * that takes a colour value.
     */
    private void setAccentColor(int color) {
        for (int i = 0; i < mTextLayout.getChildCount(); i++) {
            ((TextView) mTextLayout.getChildAt(i)).setTextColor(color);
        }
        mArrowDrawable.mPaint.setColor(color);
        mArrowDrawable.invalidateSelf();
        mProgressView.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    private static void setSize(View view, int size) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    /** A downward arrow: a shaft and a head. */
    private static class ArrowDrawable extends Drawable {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ArrowDrawable() {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            mPaint.setStrokeWidth(Math.max(2, w / 10));
            mPath.reset();
            mPath.moveTo(w / 2, h * 0.1f);
            mPath.lineTo(w / 2, h * 0.9f);
            mPath.moveTo(w * 0.2f, h * 0.6f);
            mPath.lineTo(w / 2, h * 0.9f);
            mPath.lineTo(w * 0.8f, h * 0.6f);
            canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            canvas.drawPath(mPath, mPaint);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
