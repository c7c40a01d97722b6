/*
 * Binds the title bar and record list of RechargeListActivity to their views by ID when
 * constructed, and clears both fields again in unbind. The one-argument constructor searches the
 * decor view of the activity window. Each lookup throws if the ID is missing or the view has
 * another type.
 */
package com.privovik.imuslim.features.recharge.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class RechargeListActivity_ViewBinding implements Unbinder {
    private RechargeListActivity target;

    @UiThread
    public RechargeListActivity_ViewBinding(RechargeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeListActivity_ViewBinding(RechargeListActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_recharge_record, "field 'mTitleBar'", TitleBar.class);
        target.mRechargeRecordRv = Utils.findRequiredViewAsType(source, R.id.rv_recharge_record, "field 'mRechargeRecordRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeListActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing, because target has
        // already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets the check above catch repeated calls.
        this.target = null;

        target.mTitleBar = null;
        target.mRechargeRecordRv = null;
    }
}
