// Stand-in for BottomBarLayout (com.chaychan.library), which no registry serves for the support
// library; written from the app's calls and layouts. A row of BottomBarItem children: tapping one,
// or setCurrentItem, selects it and tells the listener; a listener set later hears of the
// selected tab at once (the app selects its start tab before it sets the listener).
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBarLayout extends LinearLayout {

    private int mCurrentItem = -1;
    private OnItemSelectedListener mOnItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> setCurrentItem(index));
        }
        if (getChildCount() > 0 && mCurrentItem < 0) {
            setCurrentItem(0);
        }
    }

    public void setCurrentItem(int currentItem) {
        if (currentItem < 0 || currentItem >= getChildCount()) {
            return;
        }
        int previous = mCurrentItem;
        mCurrentItem = currentItem;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
        }
        if (mOnItemSelectedListener != null && getChildAt(currentItem) instanceof BottomBarItem) {
            mOnItemSelectedListener.onItemSelected((BottomBarItem) getChildAt(currentItem), previous, currentItem);
        }
    }

    /**
     * The listener hears at once of the tab already selected (previous and current position
     * equal), so a tab chosen before the listener was set still gets shown.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
        if (onItemSelectedListener != null && getChildAt(mCurrentItem) instanceof BottomBarItem) {
            onItemSelectedListener.onItemSelected((BottomBarItem) getChildAt(mCurrentItem), mCurrentItem, mCurrentItem);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
