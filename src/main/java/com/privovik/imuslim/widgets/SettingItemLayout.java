/*
 * Inflates a two-text-view row layout into this frame and configures both views, first from XML
 * attributes and later through public setters. The constructor must inflate and look up the views
 * before initAttrs runs, since every setter dereferences them. Dimension setters take a flag: true
 * converts the value from dp or sp, false uses it as raw pixels. Conversions use the system
 * display metrics, not this view's context.
 */
package com.privovik.imuslim.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.privovik.imuslim.R;

public class SettingItemLayout extends FrameLayout {

    private AppCompatTextView mLeftTextView;
    private AppCompatTextView mRightTextView;

    public SettingItemLayout(Context context) {
        this(context, null);
    }

    public SettingItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated children here, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_item_layout, this);

        mLeftTextView = findViewById(R.id.tv_setting_left);
        mRightTextView = findViewById(R.id.tv_setting_right);
        initAttrs(context, attrs);
    }

    // Indices below refer to positions within R.styleable.SettingItemLayout
    private void initAttrs(Context context, AttributeSet attrs) {
        // attrs is null when built from code, and then no index has a value, so every default
        // below applies.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemLayout);

        // Arguments go in start, top, end, bottom order; an unset index yields null, which leaves
        // that side without a drawable.
        setLeftDrawable(ta.getDrawable
                (0),
                ta.getDrawable(4),
                ta.getDrawable(3),
                ta.getDrawable(1));

        // getDimension already returns pixels and the default is converted with dp2px, so false
        // keeps the value from being converted twice; for example, 10 dp at density 2 becomes 20
        // px.
        setLeftDrawablePadding(ta.getDimension(2,
                dp2px(10)), false);
        setRightDrawablePadding(ta.getDimension(12,
                dp2px(10)), false);

        setRightDrawable(ta.getDrawable(11),
                ta.getDrawable(13),
                ta.getDrawable(9),
                ta.getDrawable(10));

        // Both -1, the unset default, and 0 are treated as no appearance.
        int leftStyleResId = ta.getInt(6,
                -1);
        if (leftStyleResId != -1 && leftStyleResId != 0) {
            setLeftTextAppearance(leftStyleResId);
        }

        int rightStyleResId = ta.getInt(16,
                -1);
        if (rightStyleResId != -1 && rightStyleResId != 0) {
            setRightTextAppearance(rightStyleResId);
        }

        // Color and size are applied after the appearance, so they override it; a null color list
        // is ignored, which keeps the appearance's color.
        setLeftTextColor(ta.getColorStateList(7));
        setRightTextColor(ta.getColorStateList(17));

        // A size is always set, with a 14 sp default, so any text size from an appearance is
        // always replaced.
        setLeftTextSize(ta.getDimension(8,
                sp2px(14)), false);
        setRightTextSize(ta.getDimension(18,
                sp2px(14)), false);

        setLeftText(ta.getString(5));
        setRightText(ta.getString(15));

        // Caps the right text's width, 200 dp by default.
        setRightMaxWidth((ta.getDimension(14,
                dp2px(200))), false);

        // Runs after the last read, since values can't be read from a recycled array.
        ta.recycle();
    }

    public void setLeftDrawable(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    public void setRightDrawable(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        mRightTextView.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    public void setLeftTextAppearance(int resId) {
        // API 23 and later use the one-argument overload; older versions need the Context
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLeftTextView.setTextAppearance(resId);
        } else {
            mLeftTextView.setTextAppearance(getContext(), resId);
        }
    }

    public void setRightTextAppearance(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRightTextView.setTextAppearance(resId);
        } else {
            mRightTextView.setTextAppearance(getContext(), resId);
        }
    }

    public void setLeftText(CharSequence leftText) {
        mLeftTextView.setText(leftText);
    }

    public void setRightText(CharSequence rightText) {
        mRightTextView.setText(rightText);
    }

    public void setLeftTextSize(float textSize, boolean SP) {
        // True reads textSize as sp; false reads it as pixels.
        mLeftTextView.setTextSize(SP ? TypedValue.COMPLEX_UNIT_SP :
                TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setRightTextSize(float textSize, boolean SP) {
        mRightTextView.setTextSize(SP ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX,
                textSize);
    }

    public void setLeftTextColor(ColorStateList color) {
        if (color != null) {
            mLeftTextView.setTextColor(color);
        }
    }

    public void setRightTextColor(ColorStateList color) {
        if (color != null) {
            mRightTextView.setTextColor(color);
        }
    }

    public void setLeftDrawablePadding(float padding, boolean DP) {
        // The int cast truncates, so 10.7 px of padding becomes 10.
        mLeftTextView.setCompoundDrawablePadding((int) (DP ? dp2px(padding) : padding));
    }

    public void setRightDrawablePadding(float padding, boolean DP) {
        mRightTextView.setCompoundDrawablePadding((int) (DP ? dp2px(padding) : padding));
    }

    public void setLeftTypeface(Typeface typeface) {
        mLeftTextView.setTypeface(typeface);
    }

    public void setRightTypeface(Typeface typeface) {
        mRightTextView.setTypeface(typeface);
    }

    public void setRightMaxWidth(float maxWidth, boolean DP) {
        // The int cast truncates, as in the padding setters.
        mRightTextView.setMaxWidth((int) ((DP ? dp2px(maxWidth) : maxWidth)));
    }

    public AppCompatTextView getLeftTextView() {
        return mLeftTextView;
    }

    public AppCompatTextView getRightTextView() {
        return mRightTextView;
    }

    public String getRightText() {
        // Returns an empty string rather than null when the view has no text.
        return mRightTextView.getText() == null ? "" : mRightTextView.getText().toString();
    }

    public static float sp2px(float value) {
        // Uses system display metrics, so the result does not depend on this view's context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                Resources.getSystem().getDisplayMetrics());
    }

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
