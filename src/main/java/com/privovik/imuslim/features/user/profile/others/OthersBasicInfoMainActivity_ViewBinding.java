/*
 * Binds seventeen views from the profile screen's layout into fields of
 * OthersBasicInfoMainActivity and later clears them. Either constructor runs the lookups, and
 * unbind releases them. The one-argument constructor passes the activity's window as the root, and
 * the two-argument constructor fills every field from that root. unbind must then be called once,
 * on the UI thread, after which the activity holds no references to these views.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OthersBasicInfoMainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound, kept so that unbind can reach its fields. It is null after unbind,
     * which is how a repeated unbind is detected.
     */
    private OthersBasicInfoMainActivity target;

    @UiThread
    public OthersBasicInfoMainActivity_ViewBinding(OthersBasicInfoMainActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the whole activity
        // layout, toolbar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OthersBasicInfoMainActivity_ViewBinding(OthersBasicInfoMainActivity target,
                                                   View source) {
        // Each lookup below searches the source tree for the id and casts the view to the given
        // class. Per ButterKnife, a missing view or a wrong type throws an exception whose message
        // includes the quoted field name, so a layout that lacks any of these ids fails here
        // rather than later.
        this.target = target;

        target.mBasicInfoTb = Utils.findRequiredViewAsType(source, R.id.tb_others_basic_info, "field 'mBasicInfoTb'", TitleBar.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_others_basic_info, "field 'mToolbar'", Toolbar.class);
        target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_others_basic_info, "field 'mBarLayout'", AppBarLayout.class);
        target.mAvatarBg = Utils.findRequiredViewAsType(source, R.id.v_find_avatar_bg, "field 'mAvatarBg'", AppCompatImageView.class);
        target.mCrownIv = Utils.findRequiredViewAsType(source, R.id.iv_vip_crown, "field 'mCrownIv'", AppCompatImageView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mAvatarIv'", CircleImageView.class);
        target.mVipTypeBgIv = Utils.findRequiredViewAsType(source, R.id.iv_vip_type_bg, "field 'mVipTypeBgIv'", AppCompatImageView.class);
        target.mVipTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mVipTypeTv'", AppCompatTextView.class);
        target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'mNicknameTv'", AppCompatTextView.class);
        target.mReviseName = Utils.findRequiredViewAsType(source, R.id.atv_revise_name, "field 'mReviseName'", AppCompatImageView.class);
        target.mAddfriend = Utils.findRequiredViewAsType(source, R.id.aiv_add_friend, "field 'mAddfriend'", AppCompatImageView.class);
        target.mPirvatemessage = Utils.findRequiredViewAsType(source, R.id.iv_find_private_message, "field 'mPirvatemessage'", AppCompatImageView.class);
        target.mAvaterfans = Utils.findRequiredViewAsType(source, R.id.atv_find_avatar_fans, "field 'mAvaterfans'", AppCompatTextView.class);
        target.mAvaterPhoto = Utils.findRequiredViewAsType(source, R.id.atv_find_avatar_photo, "field 'mAvaterPhoto'", AppCompatTextView.class);
        target.mAvaterUserdetial = Utils.findRequiredViewAsType(source, R.id.atv_find_avatar_userdetial, "field 'mAvaterUserdetial'", AppCompatTextView.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mTablayout'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local first so this.target can be cleared before the fields are
        // nulled. A second unbind then finds null and throws instead of silently doing nothing.
        OthersBasicInfoMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be collected even if the activity object outlives its
        // layout.
        target.mBasicInfoTb = null;
        target.mToolbar = null;
        target.mBarLayout = null;
        target.mAvatarBg = null;
        target.mCrownIv = null;
        target.mAvatarIv = null;
        target.mVipTypeBgIv = null;
        target.mVipTypeTv = null;
        target.mNicknameTv = null;
        target.mReviseName = null;
        target.mAddfriend = null;
        target.mPirvatemessage = null;
        target.mAvaterfans = null;
        target.mAvaterPhoto = null;
        target.mAvaterUserdetial = null;
        target.mTablayout = null;
        target.mViewPager = null;
    }
}
