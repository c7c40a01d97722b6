/*
 * Uses ButterKnife's Utils to bind the seven views of OthersInfoSettingActivity by resource id
 * into its fields, and sets those fields back to null on unbind.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class OthersInfoSettingActivity_ViewBinding implements Unbinder {
    private OthersInfoSettingActivity target;

    @UiThread
    public OthersInfoSettingActivity_ViewBinding(OthersInfoSettingActivity target) {
        // The one-argument form looks the views up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OthersInfoSettingActivity_ViewBinding(OthersInfoSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted field name goes into that error message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_others_info_setting, "field 'mTitleBar'", TitleBar.class);
        target.mReportCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_info_setting_report, "field 'mReportCtv'", CommonTextView.class);
        target.mAttentionSc = Utils.findRequiredViewAsType(source, R.id.sc_others_info_setting_attention, "field 'mAttentionSc'", SwitchCompat.class);
        target.mBlackSc = Utils.findRequiredViewAsType(source, R.id.sc_others_info_setting_black, "field 'mBlackSc'", SwitchCompat.class);
        target.mLeaveMsgBtn = Utils.findRequiredViewAsType(source, R.id.btn_other_info_setting_leave_message, "field 'mLeaveMsgBtn'", AppCompatButton.class);
        target.mGalleryCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_info_setting_gallery, "field 'mGalleryCtv'", CommonTextView.class);
        target.mDetailsCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_info_setting_details, "field 'mDetailsCtv'", CommonTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersInfoSettingActivity target = this.target;
        // A second unbind throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mReportCtv = null;
        target.mAttentionSc = null;
        target.mBlackSc = null;
        target.mLeaveMsgBtn = null;
        target.mGalleryCtv = null;
        target.mDetailsCtv = null;
    }
}
