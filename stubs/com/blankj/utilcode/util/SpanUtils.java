// Stand-in for blankj utilcode (com.blankj.utilcode.util). The served builds of utilcode are
// AndroidX-only and cannot sit beside the support library, so this package holds only the utils
// and members the app calls, written from its calls.
package com.blankj.utilcode.util;

import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/** Builds one styled text from pieces of text and pictures. */
public final class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SpanUtils append(CharSequence text) {
        mBuilder.append(text == null ? "null" : text);
        return this;
    }

    /** Adds a picture, at its own size, on the text's baseline. */
    public SpanUtils appendImage(@DrawableRes int resourceId) {
        int start = mBuilder.length();
        mBuilder.append('\uFFFC');
        mBuilder.setSpan(new ImageSpan(Utils.getApp(), resourceId, ImageSpan.ALIGN_BASELINE),
                start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
