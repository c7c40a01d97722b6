/*
 * Binds OthersFansListActivity's title bar, refresh layout and RecyclerView to its fields by
 * required id lookups under a source view, and nulls them again in unbind. The one-argument
 * constructor supplies the window decor view as the source. A second unbind throws because the
 * stored target is cleared on the first.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OthersFansListActivity_ViewBinding implements Unbinder {
    private OthersFansListActivity target;

    @UiThread
    public OthersFansListActivity_ViewBinding(OthersFansListActivity target) {
        // Lookups under the decor view only find views after the activity's layout is in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OthersFansListActivity_ViewBinding(OthersFansListActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_fans, "field 'mTitleBar'", TitleBar.class);
        target.mAttentionSrl = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'mAttentionSrl'", SmartRefreshLayout.class);
        target.mAttentionRv = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'mAttentionRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersFansListActivity target = this.target;
        // The target is nulled before the fields, so a repeated unbind fails fast instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mAttentionSrl = null;
        target.mAttentionRv = null;
    }
}
