/*
 * Assigns the activity's three view fields from their layout ids and clears them on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType reports the
 * quoted field name when a view is missing or of the wrong type. Each binding can be unbound once.
 */
package com.privovik.imuslim.features.main.find.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FansListActivity_ViewBinding implements Unbinder {
    private FansListActivity target;

    @UiThread
    public FansListActivity_ViewBinding(FansListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansListActivity_ViewBinding(FansListActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_fans, "field 'mTitleBar'", TitleBar.class);
        target.mAttentionSrl = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'mAttentionSrl'", SmartRefreshLayout.class);
        target.mAttentionRv = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'mAttentionRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.mTitleBar = null;
        target.mAttentionSrl = null;
        target.mAttentionRv = null;
    }
}
