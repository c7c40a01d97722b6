/*
 * Fills the fragment's refresh layout, recycler view and status layout fields by resource id when
 * constructed, and clears them on unbind. Each lookup uses findRequiredViewAsType with the field
 * name in its description string.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OthersBasicInfoMainShopFragment_ViewBinding implements Unbinder {
    private OthersBasicInfoMainShopFragment target;

    @UiThread
    public OthersBasicInfoMainShopFragment_ViewBinding(OthersBasicInfoMainShopFragment target, View source) {
        this.target = target;

        target.mListSrl = Utils.findRequiredViewAsType(source, R.id.srl_shop_list, "field 'mListSrl'", SmartRefreshLayout.class);
        target.mListRv = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'mListRv'", RecyclerView.class);
        target.multiStatusLayout = Utils.findRequiredViewAsType(source, R.id.common_layout, "field 'multiStatusLayout'", MultiStatusLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersBasicInfoMainShopFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws; each binding must be
        // unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListSrl = null;
        target.mListRv = null;
        target.multiStatusLayout = null;
    }
}
