/*
 * Connects HomeShoppingFragment's four view fields to views found by id in the given root, and
 * clears them again on unbind.
 */
package com.privovik.imuslim.features.main.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class HomeShoppingFragment_ViewBinding implements Unbinder {
    private HomeShoppingFragment target;

    @UiThread
    public HomeShoppingFragment_ViewBinding(HomeShoppingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing, or, for the typed lookups, if the view is of
        // another class. The message names the field.
        target.mStatusView = Utils.findRequiredView(source, R.id.v_home_status, "field 'mStatusView'");
        target.mShopTb = Utils.findRequiredViewAsType(source, R.id.tb_shop, "field 'mShopTb'", TitleBar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_shop, "field 'mTabLayout'", TabLayout.class);
        target.mShopVp = Utils.findRequiredViewAsType(source, R.id.vp_shop, "field 'mShopVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeShoppingFragment target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.mStatusView = null;
        target.mShopTb = null;
        target.mTabLayout = null;
        target.mShopVp = null;
    }
}
