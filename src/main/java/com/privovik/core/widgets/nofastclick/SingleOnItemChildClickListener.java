/*
 * Applies the same 300 ms throttle to adapter item-child clicks: onItemChildClick drops a call
 * that arrives too soon after the last accepted one, and otherwise hands adapter, view and
 * position to singleItemChildClick.
 */
package com.privovik.core.widgets.nofastclick;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SingleOnItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    private static final long DELAY_TIME = 300;
    private long lastClickTime = -1;

    private boolean isFastDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        if (lastClickTime != -1) {
            // A clock that moved backwards (current below last) counts as a normal click and
            // resets the timestamp.
            if (currentClickTime >= lastClickTime && currentClickTime - lastClickTime < DELAY_TIME) {
                return true;
            }
        }
        lastClickTime = currentClickTime;
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFastDoubleClick()) {
            return;
        }
        singleItemChildClick(adapter, view, position);
    }

    protected abstract void singleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
