/*
 * Binds the fragment's four view fields by id on construction and clears them again on unbind.
 * findRequiredViewAsType throws with a message naming the field if a view is missing or has
 * another type, so the layout must contain all four ids.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OthersBasicInfoMainDynamicFragment_ViewBinding implements Unbinder {
    private OthersBasicInfoMainDynamicFragment target;

    @UiThread
    public OthersBasicInfoMainDynamicFragment_ViewBinding(OthersBasicInfoMainDynamicFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_dynamic, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'recyclerView'", RecyclerView.class);
        target.createMoment = Utils.findRequiredViewAsType(source, R.id.iv_create_moment, "field 'createMoment'", AppCompatImageView.class);
        target.multiStatusLayout = Utils.findRequiredViewAsType(source, R.id.common_layout, "field 'multiStatusLayout'", MultiStatusLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersBasicInfoMainDynamicFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind the fragment's view fields hold null, so fragment code reaching them later
        // sees null, not stale views.
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.createMoment = null;
        target.multiStatusLayout = null;
    }
}
