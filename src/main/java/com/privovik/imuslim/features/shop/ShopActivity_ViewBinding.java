/*
 * Binds the title bar, tab strip and pager of ShopActivity to their views by ID when constructed,
 * and nulls them again in unbind. Lookups search the decor view of the window unless a source view
 * is passed. Each lookup throws if an ID is missing or the view has the wrong type.
 */
package com.privovik.imuslim.features.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class ShopActivity_ViewBinding implements Unbinder {
    private ShopActivity target;

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity target, View source) {
        this.target = target;

        target.mShopTb = Utils.findRequiredViewAsType(source, R.id.tb_shop, "field 'mShopTb'", TitleBar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_shop, "field 'mTabLayout'", TabLayout.class);
        target.mShopVp = Utils.findRequiredViewAsType(source, R.id.vp_shop, "field 'mShopVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopActivity target = this.target;
        // Guards against a second unbind: target is nulled on the next line, so any later call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopTb = null;
        target.mTabLayout = null;
        target.mShopVp = null;
    }
}
