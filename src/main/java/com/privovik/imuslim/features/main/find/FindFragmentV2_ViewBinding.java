/*
 * Binds the views of FindFragmentV2's layout to that fragment's fields and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource ID
 * inside source and assigns it to the matching field. unbind then nulls the same fields and drops
 * the fragment reference. The two must run in that order and unbind only once, because the cleared
 * target is what marks the binding as released. The constructor is annotated to run on the UI
 * thread.
 */
package com.privovik.imuslim.features.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FindFragmentV2_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private FindFragmentV2 target;

  @UiThread
  public FindFragmentV2_ViewBinding(FindFragmentV2 target, View source) {
    this.target = target;

    // The only untyped lookup: mStatusView receives a plain View, so no cast is checked.
    target.mStatusView = Utils.findRequiredView(source, R.id.v_find_status, "field 'mStatusView'");
    // findRequiredViewAsType also casts to the given class and throws IllegalStateException if the
    // view found is of another type, for example if tb_find were not a TitleBar.
    target.mFindTb = Utils.findRequiredViewAsType(source, R.id.tb_find, "field 'mFindTb'", TitleBar.class);
    target.vFindAvatarBg = Utils.findRequiredViewAsType(source, R.id.v_find_avatar_bg, "field 'vFindAvatarBg'", AppCompatImageView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvFindPleaseLogin = Utils.findRequiredViewAsType(source, R.id.tv_find_please_login, "field 'tvFindPleaseLogin'", AppCompatTextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", AppCompatTextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", AppCompatTextView.class);
    target.ivFindPrivateMessage = Utils.findRequiredViewAsType(source, R.id.iv_find_private_message, "field 'ivFindPrivateMessage'", AppCompatImageView.class);
    target.ivFindModifyCover = Utils.findRequiredViewAsType(source, R.id.iv_find_modify_cover, "field 'ivFindModifyCover'", AppCompatImageView.class);
    target.llFindDynamic = Utils.findRequiredViewAsType(source, R.id.ll_find_dynamic, "field 'llFindDynamic'", LinearLayout.class);
    target.llFindMyfriend = Utils.findRequiredViewAsType(source, R.id.ll_find_myfriend, "field 'llFindMyfriend'", LinearLayout.class);
    target.llFindFans = Utils.findRequiredViewAsType(source, R.id.ll_find_fans, "field 'llFindFans'", LinearLayout.class);
    target.llFindVisitor = Utils.findRequiredViewAsType(source, R.id.ll_find_visitor, "field 'llFindVisitor'", LinearLayout.class);
    target.llFindFootprint = Utils.findRequiredViewAsType(source, R.id.ll_find_footprint, "field 'llFindFootprint'", LinearLayout.class);
    target.clAvatarNicknameContainer = Utils.findRequiredViewAsType(source, R.id.cl_avatar_nickname_container, "field 'clAvatarNicknameContainer'", ConstraintLayout.class);
    target.tvFindMessage = Utils.findRequiredViewAsType(source, R.id.tv_find_message, "field 'tvFindMessage'", AppCompatTextView.class);
    target.tvFindMyInfo = Utils.findRequiredViewAsType(source, R.id.tv_find_my_info, "field 'tvFindMyInfo'", AppCompatTextView.class);
    target.tvFindMyAlbum = Utils.findRequiredViewAsType(source, R.id.tv_find_my_album, "field 'tvFindMyAlbum'", AppCompatTextView.class);
    target.tvFindMyCollection = Utils.findRequiredViewAsType(source, R.id.tv_find_my_collection, "field 'tvFindMyCollection'", AppCompatTextView.class);
    target.infoLayout1 = Utils.findRequiredViewAsType(source, R.id.info_layout_1, "field 'infoLayout1'", LinearLayout.class);
    target.tvFindMyPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_find_my_privacy, "field 'tvFindMyPrivacy'", AppCompatTextView.class);
    target.tvFindMyPermission = Utils.findRequiredViewAsType(source, R.id.tv_find_my_permission, "field 'tvFindMyPermission'", AppCompatTextView.class);
    target.infoLayout2 = Utils.findRequiredViewAsType(source, R.id.info_layout_2, "field 'infoLayout2'", LinearLayout.class);
    target.tvFindMyHelper = Utils.findRequiredViewAsType(source, R.id.tv_find_my_helper, "field 'tvFindMyHelper'", AppCompatTextView.class);
    target.tvFindMyAbout = Utils.findRequiredViewAsType(source, R.id.tv_find_my_about, "field 'tvFindMyAbout'", AppCompatTextView.class);
    target.tvFindMyShare = Utils.findRequiredViewAsType(source, R.id.tv_find_my_share, "field 'tvFindMyShare'", AppCompatTextView.class);
    target.tvFindExit = Utils.findRequiredViewAsType(source, R.id.tv_find_exit, "field 'tvFindExit'", AppCompatTextView.class);
    target.infoLayout3 = Utils.findRequiredViewAsType(source, R.id.info_layout_3, "field 'infoLayout3'", LinearLayout.class);
    // The cast target must match the class used for this ID in the layout, here SpinKitView from
    // the spinner library.
    target.skFindLoading = Utils.findRequiredViewAsType(source, R.id.sk_find_loading, "field 'skFindLoading'", SpinKitView.class);
    target.tvLoadingTips = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips, "field 'tvLoadingTips'", AppCompatTextView.class);
    target.llFindLoading = Utils.findRequiredViewAsType(source, R.id.ll_find_loading, "field 'llFindLoading'", LinearLayout.class);
    // Field names need not follow the ID. Here the field is ll_user_info, and below
    // tv_myfriend_count fills tvFindMyfriendCount and tv_modify fills modify, so search by ID when
    // changing the layout.
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.tvDynamicCount = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_count, "field 'tvDynamicCount'", AppCompatTextView.class);
    target.tvFindMyfriendCount = Utils.findRequiredViewAsType(source, R.id.tv_myfriend_count, "field 'tvFindMyfriendCount'", AppCompatTextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", AppCompatTextView.class);
    target.tvVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tvVisitorCount'", AppCompatTextView.class);
    target.tvFootprintCount = Utils.findRequiredViewAsType(source, R.id.tv_footprint_count, "field 'tvFootprintCount'", AppCompatTextView.class);
    target.modify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'modify'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is set to null.
    FindFragmentV2 target = this.target;
    // A second call throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared here so the fragment no longer holds the
    // views; a field added to the constructor must be nulled here too.
    target.mStatusView = null;
    target.mFindTb = null;
    target.vFindAvatarBg = null;
    target.civAvatar = null;
    target.tvFindPleaseLogin = null;
    target.tvNickName = null;
    target.tvInfo = null;
    target.ivFindPrivateMessage = null;
    target.ivFindModifyCover = null;
    target.llFindDynamic = null;
    target.llFindMyfriend = null;
    target.llFindFans = null;
    target.llFindVisitor = null;
    target.llFindFootprint = null;
    target.clAvatarNicknameContainer = null;
    target.tvFindMessage = null;
    target.tvFindMyInfo = null;
    target.tvFindMyAlbum = null;
    target.tvFindMyCollection = null;
    target.infoLayout1 = null;
    target.tvFindMyPrivacy = null;
    target.tvFindMyPermission = null;
    target.infoLayout2 = null;
    target.tvFindMyHelper = null;
    target.tvFindMyAbout = null;
    target.tvFindMyShare = null;
    target.tvFindExit = null;
    target.infoLayout3 = null;
    target.skFindLoading = null;
    target.tvLoadingTips = null;
    target.llFindLoading = null;
    target.ll_user_info = null;
    target.tvDynamicCount = null;
    target.tvFindMyfriendCount = null;
    target.tvFansCount = null;
    target.tvVisitorCount = null;
    target.tvFootprintCount = null;
    target.modify = null;
  }
}
