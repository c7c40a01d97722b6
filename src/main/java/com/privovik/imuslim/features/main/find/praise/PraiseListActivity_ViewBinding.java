/*
 * Finds the activity's three @BindView views by id and assigns them to its fields; unbind sets
 * them back to null. The one-argument constructor searches the window's decor view, so the layout
 * must already be set.
 */
package com.privovik.imuslim.features.main.find.praise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PraiseListActivity_ViewBinding implements Unbinder {

    private PraiseListActivity target;

    @UiThread
    public PraiseListActivity_ViewBinding(PraiseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PraiseListActivity_ViewBinding(PraiseListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_fans, "field 'mTitleBar'", TitleBar.class);
        target.mAttentionSrl = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'mAttentionSrl'", SmartRefreshLayout.class);
        target.mAttentionRv = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'mAttentionRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseListActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer points at its views after unbinding.
        target.mTitleBar = null;
        target.mAttentionSrl = null;
        target.mAttentionRv = null;
    }
}
