/*
 * Assigns HomeFragment's five @BindView fields by looking up ids under a given root view, and
 * nulls them in unbind. There is only the two-argument constructor, so the caller must supply the
 * fragment's inflated view.
 */
package com.privovik.imuslim.features.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;
import com.luck.picture.lib.widget.PreviewViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {

    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'searchView'", AppCompatImageView.class);
        // mStatusView is declared as a plain View, so the lookup needs no type check.
        target.mStatusView = Utils.findRequiredView(source, R.id.v_home_status, "field 'mStatusView'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
        target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewViewPager'", PreviewViewPager.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.search, "field 'layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        // After this the fragment no longer holds any of the bound views.
        target.searchView = null;
        target.mStatusView = null;
        target.tabLayout = null;
        target.previewViewPager = null;
        target.layout = null;
    }
}
