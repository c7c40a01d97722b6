/*
 * Links MyBasicInfoActivity's view fields to the views in its layout and releases those links
 * later. The one-argument constructor looks up views in the activity window's decor view; the
 * two-argument one looks up each id under the given root. Each lookup must find a view of the
 * stated class, and that view is stored in the activity's field. unbind sets every field to null
 * again.
 */
package com.privovik.imuslim.features.user.profile.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.SettingItemLayout;

public class MyBasicInfoActivity_ViewBinding implements Unbinder {
    private MyBasicInfoActivity target;

    @UiThread
    public MyBasicInfoActivity_ViewBinding(MyBasicInfoActivity target) {
        // Uses the window's decor view as the root, so all eleven ids must be in the activity's
        // current content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBasicInfoActivity_ViewBinding(MyBasicInfoActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong class.
        target.mBasicInfoTb = Utils.findRequiredViewAsType(source, R.id.tb_my_basic_info, "field 'mBasicInfoTb'", TitleBar.class);
        target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info_nick_name, "field 'mNickNameTv'", SettingItemLayout.class);
        target.mSexTv = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info_sex, "field 'mSexTv'", SettingItemLayout.class);
        target.mSelfIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info_self_intro, "field 'mSelfIntroTv'", SettingItemLayout.class);
        target.mDateOfBirthTv = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info_date_of_birth, "field 'mDateOfBirthTv'", SettingItemLayout.class);
        target.mCurrentCityTv = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info_current_city, "field 'mCurrentCityTv'", SettingItemLayout.class);
        target.mNationalityTv = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info_nationality, "field 'mNationalityTv'", SettingItemLayout.class);
        target.mReligionTv = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info_religion, "field 'mReligionTv'", SettingItemLayout.class);
        target.mDetailsInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info_details_info, "field 'mDetailsInfoTv'", SettingItemLayout.class);
        target.mheaderAd = Utils.findRequiredViewAsType(source, R.id.fl_item_moment_details_header_adpraise_contaiiner, "field 'mheaderAd'", FrameLayout.class);
        target.mheaderAdheader = Utils.findRequiredViewAsType(source, R.id.fl_item_moment_details_header_adpraise_contaiiner_header, "field 'mheaderAdheader'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyBasicInfoActivity target = this.target;
        // A second unbind fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so this binding no longer holds
        // the activity.
        this.target = null;

        target.mBasicInfoTb = null;
        target.mNickNameTv = null;
        target.mSexTv = null;
        target.mSelfIntroTv = null;
        target.mDateOfBirthTv = null;
        target.mCurrentCityTv = null;
        target.mNationalityTv = null;
        target.mReligionTv = null;
        target.mDetailsInfoTv = null;
        target.mheaderAd = null;
        target.mheaderAdheader = null;
    }
}
