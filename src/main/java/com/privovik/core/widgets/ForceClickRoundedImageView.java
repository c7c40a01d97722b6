package com.privovik.core.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded picture that shows it is being clicked: while pressed (itself, or a clickable parent
 * row) it is drawn darker.
 */
public class ForceClickRoundedImageView extends RoundedImageView {

    private static final int PRESSED_SHADE = Color.argb(0x40, 0, 0, 0);

    public ForceClickRoundedImageView(Context context) {
        super(context);
    }

    public ForceClickRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForceClickRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_SHADE, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
