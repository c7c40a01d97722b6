/*
 * Binds the bottom bar view into MainActivity and clears it on unbind. The one-argument
 * constructor binds from the window's decor view, and unbind may run only once.
 */
package com.privovik.imuslim.features.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.privovik.imuslim.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if bbl_main is missing from the layout or is not a BottomBarLayout.
        target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bbl_main, "field 'mBottomBarLayout'", BottomBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBottomBarLayout = null;
    }
}
