/*
 * Connects MomentActivity's three view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws if an id is missing or its view has a different type. unbind nulls the fields and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.privovik.imuslim.features.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentActivity_ViewBinding implements Unbinder {
    private MomentActivity target;

    @UiThread
    public MomentActivity_ViewBinding(MomentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentActivity_ViewBinding(MomentActivity target, View source) {
        this.target = target;

        target.mMomentTb = Utils.findRequiredViewAsType(source, R.id.tb_moment, "field 'mMomentTb'", TitleBar.class);
        target.mMomentSrl = Utils.findRequiredViewAsType(source, R.id.srl_moment, "field 'mMomentSrl'", SmartRefreshLayout.class);
        target.mMomentRv = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'mMomentRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes any later unbind call fail at the check above.
        this.target = null;

        target.mMomentTb = null;
        target.mMomentSrl = null;
        target.mMomentRv = null;
    }
}
