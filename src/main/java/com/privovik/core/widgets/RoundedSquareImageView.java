/*
 * Makes a RoundedImageView square by measuring it with the width spec for both sides. Rounding and
 * drawing stay with the library class.
 */
package com.privovik.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded square picture: its height follows its width.
 */
public class RoundedSquareImageView extends RoundedImageView {

    public RoundedSquareImageView(Context context) {
        super(context);
    }

    public RoundedSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is discarded in favour of the width spec, so a cell laid out exactly 200
        // px wide comes out 200 x 200, whatever height the layout asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
