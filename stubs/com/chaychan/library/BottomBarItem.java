// Stand-in for BottomBarLayout's tab item (com.chaychan.library), which no registry serves for the
// support library; written from the app's calls and layouts. A text tab whose icon (drawableTop)
// and colour follow the selected state, so layouts give it state_selected selectors.
package com.chaychan.library;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BottomBarItem extends AppCompatTextView {

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
