/*
 * Places the dialog at the bottom centre of the screen at full width with the bottom-dialog
 * animation style, by setting these options each time the window layout params are initialised.
 */
package com.privovik.imuslim.widgets.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.privovik.imuslim.R;
import com.zyyoona7.dialog.base.BaseEasyDialog;

/**
 * Description: 底部对话框
 */
public abstract class BaseBottomDialog<T extends BaseBottomDialog> extends BaseEasyDialog<T> {

    @Override
    protected void initWindowLayoutParams(Window window, WindowManager.LayoutParams params) {
        ((BaseBottomDialog) setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL))
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.BottomDialogAnim);
        // Called after the setters, so gravity, width and animation are already stored when the
        // base class fills in the window params.
        super.initWindowLayoutParams(window, params);
    }
}
