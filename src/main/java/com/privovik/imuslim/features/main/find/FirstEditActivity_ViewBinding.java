/*
 * Binds the activity's annotated view fields to their views by id and later releases them. The
 * one-argument constructor searches the activity's decor view, while the two-argument one fills
 * all twelve fields from the given root. unbind clears the same twelve fields and drops its own
 * target reference.
 */
package com.privovik.imuslim.features.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.SettingItemLayout;

public class FirstEditActivity_ViewBinding implements Unbinder {
    private FirstEditActivity target;

    @UiThread
    public FirstEditActivity_ViewBinding(FirstEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstEditActivity_ViewBinding(FirstEditActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // is used only in the error raised when the view is missing or has the wrong type.
        target.mAvatarCl = Utils.findRequiredViewAsType(source, R.id.cl_avatar_container, "field 'mAvatarCl'", ConstraintLayout.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_edit_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
        target.mNicknameCtv = Utils.findRequiredViewAsType(source, R.id.tv_first_edit_nick_name, "field 'mNicknameCtv'", SettingItemLayout.class);
        target.mSexCtv = Utils.findRequiredViewAsType(source, R.id.tv_first_edit_sex, "field 'mSexCtv'", SettingItemLayout.class);
        target.mIntroCl = Utils.findRequiredViewAsType(source, R.id.cl_layout_self_intro_edit, "field 'mIntroCl'", ConstraintLayout.class);
        target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_layout_self_intro_edit, "field 'mIntroTv'", AppCompatTextView.class);
        target.mBirthCtv = Utils.findRequiredViewAsType(source, R.id.tv_first_edit_date_of_birth, "field 'mBirthCtv'", SettingItemLayout.class);
        target.mCityCtv = Utils.findRequiredViewAsType(source, R.id.tv_first_edit_current_city, "field 'mCityCtv'", SettingItemLayout.class);
        target.mNationalityCtv = Utils.findRequiredViewAsType(source, R.id.tv_first_edit_nationality, "field 'mNationalityCtv'", SettingItemLayout.class);
        target.mReligionCtv = Utils.findRequiredViewAsType(source, R.id.tv_first_edit_religion, "field 'mReligionCtv'", SettingItemLayout.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_first_edit_confirm, "field 'mConfirmBtn'", AppCompatButton.class);
        target.mFirstEdit = Utils.findRequiredViewAsType(source, R.id.tb_first_edit, "field 'mFirstEdit'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstEditActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding stops
        // holding the activity.
        this.target = null;

        target.mAvatarCl = null;
        target.mAvatarIv = null;
        target.mNicknameCtv = null;
        target.mSexCtv = null;
        target.mIntroCl = null;
        target.mIntroTv = null;
        target.mBirthCtv = null;
        target.mCityCtv = null;
        target.mNationalityCtv = null;
        target.mReligionCtv = null;
        target.mConfirmBtn = null;
        target.mFirstEdit = null;
    }
}
