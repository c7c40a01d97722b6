/*
 * Binds MyGalleryActivity's title bar, album list and ad container fields to their views by id,
 * and clears them again on unbind.
 */
package com.privovik.imuslim.features.user.gallery.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class MyGalleryActivity_ViewBinding implements Unbinder {
    private MyGalleryActivity target;

    @UiThread
    public MyGalleryActivity_ViewBinding(MyGalleryActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGalleryActivity_ViewBinding(MyGalleryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name is used in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_my_gallery, "field 'mTitleBar'", TitleBar.class);
        target.mGalleryRv = Utils.findRequiredViewAsType(source, R.id.rv_user_gallery, "field 'mGalleryRv'", RecyclerView.class);
        target.mheaderAd = Utils.findRequiredViewAsType(source, R.id.fl_item_moment_details_header_adpraise_contaiiner, "field 'mheaderAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGalleryActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mGalleryRv = null;
        target.mheaderAd = null;
    }
}
