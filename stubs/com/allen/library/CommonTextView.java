// Stand-in for SuperTextView's CommonTextView (com.allen.library), which no registry serves for
// the support library; written from the app's calls and layouts. The app uses it only as a
// clickable settings row; its text, colour and size come from the layouts' android: attributes.
package com.allen.library;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CommonTextView extends AppCompatTextView {

    public CommonTextView(Context context) {
        this(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
