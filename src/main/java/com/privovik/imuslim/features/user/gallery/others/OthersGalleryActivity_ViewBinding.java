/*
 * Connects the activity's three annotated view fields to views in the inflated layout and later
 * clears them. Each lookup fails if the id is missing or the view has the wrong type. unbind can
 * run only once.
 */
package com.privovik.imuslim.features.user.gallery.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class OthersGalleryActivity_ViewBinding implements Unbinder {

    private OthersGalleryActivity target;

    @UiThread
    public OthersGalleryActivity_ViewBinding(OthersGalleryActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OthersGalleryActivity_ViewBinding(OthersGalleryActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_other_gallery, "field 'mTitleBar'", TitleBar.class);
        target.mGalleryRv = Utils.findRequiredViewAsType(source, R.id.rv_other_gallery, "field 'mGalleryRv'", RecyclerView.class);
        target.mheaderAd = Utils.findRequiredViewAsType(source, R.id.fl_item_moment_details_header_adpraise_contaiiner, "field 'mheaderAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersGalleryActivity target = this.target;
        // A second unbind call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mGalleryRv = null;
        target.mheaderAd = null;
    }
}
