/*
 * Binds the activity's three view fields to their layout ids and clears them again in unbind.
 */
package com.privovik.imuslim.features.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorActivity_ViewBinding implements Unbinder {
    private VisitorActivity target;

    @UiThread
    public VisitorActivity_ViewBinding(VisitorActivity target) {
        // Looks the views up under the window's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name appears in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_visitor, "field 'mTitleBar'", TitleBar.class);
        target.mVisitorSrl = Utils.findRequiredViewAsType(source, R.id.srl_visitor, "field 'mVisitorSrl'", SmartRefreshLayout.class);
        target.mVisitorRv = Utils.findRequiredViewAsType(source, R.id.rv_visitor, "field 'mVisitorRv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VisitorActivity target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mVisitorSrl = null;
        target.mVisitorRv = null;
    }
}
