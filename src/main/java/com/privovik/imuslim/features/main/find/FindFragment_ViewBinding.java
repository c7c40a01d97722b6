/*
 * Binds the find fragment's view fields to views looked up by id inside a given root view, and
 * clears them again. The constructor finds each required view, checks its class and writes it
 * straight into the fragment's own fields. unbind nulls those same fields and drops the fragment
 * reference. One instance serves one inflated view: build it after inflation and call unbind
 * exactly once, because a second call throws.
 */
package com.privovik.imuslim.features.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class FindFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. It is set to null by unbind and doubles as the
     * "already unbound" flag that unbind checks.
     */
    private FindFragment target;

    /**
     * Each Butter Knife lookup throws if the id is not found under source, and the typed lookups
     * also throw if the view is not of the given class. The quoted description names the field in
     * that error, so a layout change that drops or retypes one of these ids fails here at bind
     * time rather than later with a null field.
     */
    @UiThread
    public FindFragment_ViewBinding(FindFragment target, View source) {
        this.target = target;

        // This one is fetched as a plain View with no class check, so any widget type at this id
        // is accepted.
        target.mStatusView = Utils.findRequiredView(source, R.id.v_find_status, "field 'mStatusView'");
        target.mFindTb = Utils.findRequiredViewAsType(source, R.id.tb_find, "field 'mFindTb'", TitleBar.class);
        target.mSexBgIv = Utils.findRequiredViewAsType(source, R.id.v_find_avatar_bg, "field 'mSexBgIv'", AppCompatImageView.class);
        target.mCrownIv = Utils.findRequiredViewAsType(source, R.id.iv_vip_crown, "field 'mCrownIv'", AppCompatImageView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mAvatarIv'", CircleImageView.class);
        target.mVipTypeBgIv = Utils.findRequiredViewAsType(source, R.id.iv_vip_type_bg, "field 'mVipTypeBgIv'", AppCompatImageView.class);
        target.mVipTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mVipTypeTv'", AppCompatTextView.class);
        target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'mNicknameTv'", AppCompatTextView.class);
        target.mFootprintTv = Utils.findRequiredViewAsType(source, R.id.tv_footprint, "field 'mFootprintTv'", AppCompatTextView.class);
        target.mFootprintContainer = Utils.findRequiredViewAsType(source, R.id.ll_find_footprint, "field 'mFootprintContainer'", LinearLayout.class);
        target.mVisitorTv = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'mVisitorTv'", AppCompatTextView.class);
        target.mVisitorContainer = Utils.findRequiredViewAsType(source, R.id.ll_find_visitor, "field 'mVisitorContainer'", LinearLayout.class);
        target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mAttentionTv'", AppCompatTextView.class);
        target.mAttentionContainer = Utils.findRequiredViewAsType(source, R.id.ll_find_attention, "field 'mAttentionContainer'", LinearLayout.class);
        target.mIntroductionTv = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mIntroductionTv'", AppCompatTextView.class);
        target.mMFMomentTv = Utils.findRequiredViewAsType(source, R.id.tv_muslim_friend_moment, "field 'mMFMomentTv'", AppCompatTextView.class);
        target.mMFShopTv = Utils.findRequiredViewAsType(source, R.id.tv_muslim_friend_shop, "field 'mMFShopTv'", AppCompatTextView.class);
        target.mUserCenterTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center, "field 'mUserCenterTv'", AppCompatTextView.class);
        target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_find_message, "field 'mMessageTv'", AppCompatTextView.class);
        target.mLAMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_a_message, "field 'mLAMessageTv'", AppCompatTextView.class);
        target.mShareTv = Utils.findRequiredViewAsType(source, R.id.tv_find_share, "field 'mShareTv'", AppCompatTextView.class);
        // The loading container and its spinner are bound separately, so the fragment can reach
        // both the wrapper and the SpinKit view.
        target.mInitLoadingContainer = Utils.findRequiredViewAsType(source, R.id.ll_find_loading, "field 'mInitLoadingContainer'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.sk_find_loading, "field 'mLoadingView'", SpinKitView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local before the field is cleared, so the fields below can
        // still be nulled through it after this.target is already null.
        FindFragment target = this.target;
        // Guards against a double unbind: the first call leaves this.target null, so any later
        // call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled so the fragment no longer holds the old
        // view tree. Any fragment code that runs after unbind will see null in these fields.
        target.mStatusView = null;
        target.mFindTb = null;
        target.mSexBgIv = null;
        target.mCrownIv = null;
        target.mAvatarIv = null;
        target.mVipTypeBgIv = null;
        target.mVipTypeTv = null;
        target.mNicknameTv = null;
        target.mFootprintTv = null;
        target.mFootprintContainer = null;
        target.mVisitorTv = null;
        target.mVisitorContainer = null;
        target.mAttentionTv = null;
        target.mAttentionContainer = null;
        target.mIntroductionTv = null;
        target.mMFMomentTv = null;
        target.mMFShopTv = null;
        target.mUserCenterTv = null;
        target.mMessageTv = null;
        target.mLAMessageTv = null;
        target.mShareTv = null;
        target.mInitLoadingContainer = null;
        target.mLoadingView = null;
    }
}
