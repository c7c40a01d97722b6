/*
 * Binds the views of MyDetailsInfoActivity's layout to its fields and later clears them. A
 * constructor looks up the title bar and twelve SettingItemLayout rows by resource ID and assigns
 * each one to the activity. unbind() then sets the same thirteen fields back to null. A binding
 * must be constructed before unbind() is called, and unbind() may run only once per binding.
 */
package com.privovik.imuslim.features.user.profile.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.SettingItemLayout;

public class MyDetailsInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. It is kept until unbind() and then set to null, which
     * is how a second unbind() call is detected.
     */
    private MyDetailsInfoActivity target;

    /**
     * Searches from the window's decor view, so the IDs are looked up across the whole activity
     * layout rather than within one subtree.
     */
    @UiThread
    public MyDetailsInfoActivity_ViewBinding(MyDetailsInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDetailsInfoActivity_ViewBinding(MyDetailsInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is not found under source or the view is not of the given
        // class. The quoted field name is used only in that error message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_my_details_info, "field 'mTitleBar'", TitleBar.class);
        target.mProfessionCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_profession, "field 'mProfessionCtv'", SettingItemLayout.class);
        target.mEducationCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_educational_bg, "field 'mEducationCtv'", SettingItemLayout.class);
        target.mSalaryCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_salary, "field 'mSalaryCtv'", SettingItemLayout.class);
        target.mWeightCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_body_weight, "field 'mWeightCtv'", SettingItemLayout.class);
        target.mHeightCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_body_height, "field 'mHeightCtv'", SettingItemLayout.class);
        target.mHometownCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_hometown, "field 'mHometownCtv'", SettingItemLayout.class);
        target.mMaritalCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_marital_status, "field 'mMaritalCtv'", SettingItemLayout.class);
        target.mWechatCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_wechat, "field 'mWechatCtv'", SettingItemLayout.class);
        target.mWeiboCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_weibo, "field 'mWeiboCtv'", SettingItemLayout.class);
        target.mQQCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_qq, "field 'mQQCtv'", SettingItemLayout.class);
        target.mEmailCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_email, "field 'mEmailCtv'", SettingItemLayout.class);
        target.mPhoneCtv = Utils.findRequiredViewAsType(source, R.id.tv_my_details_info_phone, "field 'mPhoneCtv'", SettingItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDetailsInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the guard above rejects any later call. The
        // view fields are then nulled so the activity no longer holds these views after unbinding.
        this.target = null;

        target.mTitleBar = null;
        target.mProfessionCtv = null;
        target.mEducationCtv = null;
        target.mSalaryCtv = null;
        target.mWeightCtv = null;
        target.mHeightCtv = null;
        target.mHometownCtv = null;
        target.mMaritalCtv = null;
        target.mWechatCtv = null;
        target.mWeiboCtv = null;
        target.mQQCtv = null;
        target.mEmailCtv = null;
        target.mPhoneCtv = null;
    }
}
