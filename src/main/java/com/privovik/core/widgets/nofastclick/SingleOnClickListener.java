/*
 * Forwards a click to singleClick only when 300 ms have passed since the last accepted click; each
 * instance keeps its own timestamp.
 */
package com.privovik.core.widgets.nofastclick;

import android.view.View;

public abstract class SingleOnClickListener implements View.OnClickListener {

    private static final long DELAY_TIME = 300;
    private long lastClickTime = -1L;

    private boolean isFastDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        if (lastClickTime != -1L) {
            // Rejected clicks leave lastClickTime unchanged: with last 1000, clicks at 1200 and
            // 1301 give a drop, then a pass.
            if (currentClickTime >= lastClickTime && currentClickTime - lastClickTime < DELAY_TIME) {
                return true;
            }
        }
        lastClickTime = currentClickTime;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        singleClick(v);
    }

    protected abstract void singleClick(View v);
}
