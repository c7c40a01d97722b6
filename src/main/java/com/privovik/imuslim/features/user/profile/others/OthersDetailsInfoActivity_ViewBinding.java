/*
 * Binds the widgets of an OthersDetailsInfoActivity to its fields and later releases them. Each
 * field is set by looking up a resource id under a source view, with a required lookup that fails
 * when the view is missing or has a different type. The one-argument constructor uses the
 * activity's window decor view as that source and passes it to the two-argument constructor.
 * unbind nulls the same fields and may run only once per binding instance.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.SettingItemLayout;

public class OthersDetailsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private OthersDetailsInfoActivity target;

    @UiThread
    public OthersDetailsInfoActivity_ViewBinding(OthersDetailsInfoActivity target) {
        // The decor view is the root of the whole window, so lookups only succeed once the
        // activity's layout has been inflated into it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OthersDetailsInfoActivity_ViewBinding(OthersDetailsInfoActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class fails here, and the
        // quoted field name identifies which binding failed.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_others_details_info, "field 'mTitleBar'", TitleBar.class);
        target.mContactContainer = Utils.findRequiredViewAsType(source, R.id.ll_other_details_info_contact, "field 'mContactContainer'", LinearLayout.class);
        target.mProfessionCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_profession, "field 'mProfessionCtv'", SettingItemLayout.class);
        target.mCompensationCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_compensation_bg, "field 'mCompensationCtv'", SettingItemLayout.class);
        target.mEducationCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_educational_bg, "field 'mEducationCtv'", SettingItemLayout.class);
        target.mWeightCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_body_weight, "field 'mWeightCtv'", SettingItemLayout.class);
        target.mHeightCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_body_height, "field 'mHeightCtv'", SettingItemLayout.class);
        target.mHometownCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_hometown, "field 'mHometownCtv'", SettingItemLayout.class);
        target.mMaritalCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_marital_status, "field 'mMaritalCtv'", SettingItemLayout.class);
        target.mWechatCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_wechat, "field 'mWechatCtv'", SettingItemLayout.class);
        target.mWeiboCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_weibo, "field 'mWeiboCtv'", SettingItemLayout.class);
        target.mQQCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_qq, "field 'mQQCtv'", SettingItemLayout.class);
        target.mEmailCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_email, "field 'mEmailCtv'", SettingItemLayout.class);
        target.mHidetv = Utils.findRequiredViewAsType(source, R.id.tv_others_details_info_hide, "field 'mHidetv'", SettingItemLayout.class);
        target.mheaderAd = Utils.findRequiredViewAsType(source, R.id.fl_item_moment_details_header_adpraise_contaiiner, "field 'mheaderAd'", FrameLayout.class);
        target.mheaderAdheader = Utils.findRequiredViewAsType(source, R.id.fl_item_moment_details_header_adpraise_contaiiner_header, "field 'mheaderAdheader'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and clears the field before touching any views, so a
        // second call finds null and throws instead of nulling fields again.
        OthersDetailsInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the view tree; fields read after
        // this point are null.
        target.mTitleBar = null;
        target.mContactContainer = null;
        target.mProfessionCtv = null;
        target.mCompensationCtv = null;
        target.mEducationCtv = null;
        target.mWeightCtv = null;
        target.mHeightCtv = null;
        target.mHometownCtv = null;
        target.mMaritalCtv = null;
        target.mWechatCtv = null;
        target.mWeiboCtv = null;
        target.mQQCtv = null;
        target.mEmailCtv = null;
        target.mHidetv = null;
        target.mheaderAd = null;
        target.mheaderAdheader = null;
    }
}
