package com.privovik.core.widgets.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the items of a list: spacing above every row but the first (VERTICAL, 1), or left
 * of every column but the first (HORIZONTAL, 0).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mOrientation;

    public SpacingItemDecoration(int spacing, int orientation) {
        mSpacing = spacing;
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.top = mSpacing;
        } else {
            outRect.left = mSpacing;
        }
    }
}
