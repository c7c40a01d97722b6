/*
 * Throttles adapter item clicks: onItemClick forwards to singleItemClick only if 300 ms have
 * passed since the previous accepted click on this listener, whichever item that was.
 */
package com.privovik.core.widgets.nofastclick;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SingleOnItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private static final long DELAY_TIME = 300;
    private long lastClickTime = -1;

    private boolean isFastDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        if (lastClickTime != -1) {
            if (currentClickTime >= lastClickTime && currentClickTime - lastClickTime < DELAY_TIME) {
                return true;
            }
        }
        // Only accepted clicks reach here, so the window counts from the last click that was
        // forwarded, not the last one received.
        lastClickTime = currentClickTime;
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFastDoubleClick()) {
            return;
        }
        singleItemClick(adapter, view, position);
    }

    protected abstract void singleItemClick(BaseQuickAdapter adapter, View view, int position);
}
