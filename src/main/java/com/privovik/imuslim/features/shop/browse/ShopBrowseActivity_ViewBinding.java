/*
 * Fills the three view fields of ShopBrowseActivity from views found by id, and clears them again.
 * The one-argument constructor searches the activity's decor view, while the two-argument one
 * takes any root view. findRequiredViewAsType fails, naming the quoted field, when an id is
 * missing or has the wrong type. unbind works once: it nulls the stored target first, so a second
 * call throws IllegalStateException.
 */
package com.privovik.imuslim.features.shop.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class ShopBrowseActivity_ViewBinding implements Unbinder {

    private ShopBrowseActivity target;

    @UiThread
    public ShopBrowseActivity_ViewBinding(ShopBrowseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopBrowseActivity_ViewBinding(ShopBrowseActivity target, View source) {
        this.target = target;

        target.mBrowseTb = Utils.findRequiredViewAsType(source, R.id.tb_shop_browse, "field 'mBrowseTb'", TitleBar.class);
        target.mButtonShopType = Utils.findRequiredViewAsType(source, R.id.btn_shop_type, "field 'mButtonShopType'", Button.class);
        target.mWebContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_shop_browse_container, "field 'mWebContainerLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopBrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrowseTb = null;
        target.mButtonShopType = null;
        target.mWebContainerLayout = null;
    }
}
