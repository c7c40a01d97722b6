/*
 * Wires the views of OthersBasicInfoActivity's layout into the activity's fields, and later
 * releases them. The one-argument constructor passes the window's decor view to the two-argument
 * one as the search root, so the activity's content must be set before binding. Each field is
 * filled by finding a view id under that root and casting it to the field's type. unbind then
 * drops the reference to the activity and nulls every field it filled, and can succeed only once
 * per binding object.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.widgets.SettingItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class OthersBasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private OthersBasicInfoActivity target;

  @UiThread
  public OthersBasicInfoActivity_ViewBinding(OthersBasicInfoActivity target) {
    // The decor view is the root of the activity's window, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersBasicInfoActivity_ViewBinding(OthersBasicInfoActivity target, View source) {
    // The lookups below assign straight into the activity's fields, so those fields must be
    // accessible from this package.
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent under source
    // or the view is not of the given class. A layout change that drops or retypes any of these
    // views therefore fails here at bind time.
    target.mBasicInfoTb = Utils.findRequiredViewAsType(source, R.id.tb_others_basic_info, "field 'mBasicInfoTb'", TitleBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_others_basic_info, "field 'mToolbar'", Toolbar.class);
    target.mBasicInfoSrl = Utils.findRequiredViewAsType(source, R.id.srl_others_basic_info, "field 'mBasicInfoSrl'", SmartRefreshLayout.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_others_basic_info, "field 'mBarLayout'", AppBarLayout.class);
    target.mAvatarBg = Utils.findRequiredViewAsType(source, R.id.v_find_avatar_bg, "field 'mAvatarBg'", AppCompatImageView.class);
    target.mCrownIv = Utils.findRequiredViewAsType(source, R.id.iv_vip_crown, "field 'mCrownIv'", AppCompatImageView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mAvatarIv'", CircleImageView.class);
    target.mVipTypeBgIv = Utils.findRequiredViewAsType(source, R.id.iv_vip_type_bg, "field 'mVipTypeBgIv'", AppCompatImageView.class);
    target.mVipTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mVipTypeTv'", AppCompatTextView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'mNicknameTv'", AppCompatTextView.class);
    target.mShopCountTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'mShopCountTv'", AppCompatTextView.class);
    target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.ll_other_basic_goods, "field 'mGoodsContainer'", LinearLayout.class);
    target.mMomentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_moment_count, "field 'mMomentCountTv'", AppCompatTextView.class);
    target.mMomentContainer = Utils.findRequiredViewAsType(source, R.id.ll_other_basic_moment, "field 'mMomentContainer'", LinearLayout.class);
    target.mVisitorCountTv = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'mVisitorCountTv'", AppCompatTextView.class);
    target.mVisitorContainer = Utils.findRequiredViewAsType(source, R.id.ll_other_basic_visitor, "field 'mVisitorContainer'", LinearLayout.class);
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mIntroTv'", AppCompatTextView.class);
    // These six rows must be SettingItemLayout views in the layout, or the type check fails.
    target.mSexCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_basic_info_sex, "field 'mSexCtv'", SettingItemLayout.class);
    target.mAgeCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_basic_info_age, "field 'mAgeCtv'", SettingItemLayout.class);
    target.mCityCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_basic_info_current_city, "field 'mCityCtv'", SettingItemLayout.class);
    target.mNationalCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_basic_info_nationality, "field 'mNationalCtv'", SettingItemLayout.class);
    target.mReligionCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_basic_info_religion, "field 'mReligionCtv'", SettingItemLayout.class);
    target.mRecentLoginCtv = Utils.findRequiredViewAsType(source, R.id.tv_others_basic_info_recently_login, "field 'mRecentLoginCtv'", SettingItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be nulled
    // after the binding marks itself released.
    OthersBasicInfoActivity target = this.target;
    // A second unbind on the same binding finds target null and throws, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds its views, and any code that reads these fields
    // sees null.
    target.mBasicInfoTb = null;
    target.mToolbar = null;
    target.mBasicInfoSrl = null;
    target.mBarLayout = null;
    target.mAvatarBg = null;
    target.mCrownIv = null;
    target.mAvatarIv = null;
    target.mVipTypeBgIv = null;
    target.mVipTypeTv = null;
    target.mNicknameTv = null;
    target.mShopCountTv = null;
    target.mGoodsContainer = null;
    target.mMomentCountTv = null;
    target.mMomentContainer = null;
    target.mVisitorCountTv = null;
    target.mVisitorContainer = null;
    target.mIntroTv = null;
    target.mSexCtv = null;
    target.mAgeCtv = null;
    target.mCityCtv = null;
    target.mNationalCtv = null;
    target.mReligionCtv = null;
    target.mRecentLoginCtv = null;
  }
}
