// Stand-in for SpinKit's SpinKitView (com.github.ybq), which no registry serves for the support
// library; written from the app's calls and layouts. An indeterminate ProgressBar drawn by a
// Sprite in the theme's accent colour; getIndeterminateDrawable() gives the Sprite, so callers
// can start() and stop() it.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue accent = new TypedValue();
        int color = context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : 0xff999999;
        setIndeterminate(true);
        setIndeterminateDrawable(new Sprite(color));
    }

    @Override
    public Sprite getIndeterminateDrawable() {
        Drawable drawable = super.getIndeterminateDrawable();
        return drawable instanceof Sprite ? (Sprite) drawable : null;
    }
}
