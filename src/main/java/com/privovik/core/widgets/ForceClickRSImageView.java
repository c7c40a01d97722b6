/*
 * Adds a square shape to ForceClickRoundedImageView by measuring with the width spec in both
 * directions. The pressed darkening and rounding stay with the parent classes.
 */
package com.privovik.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded square picture (height follows width) that darkens while pressed, for grid cells.
 */
public class ForceClickRSImageView extends ForceClickRoundedImageView {

    public ForceClickRSImageView(Context context) {
        super(context);
    }

    public ForceClickRSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForceClickRSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is reused as the height spec, so the layout's height is ignored: an exact
        // width of 120 px measures as 120 x 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
