/*
 * Shows another member's basic profile. The static start methods pass a member id and, optionally,
 * an origin code and a clicked list position. getBundleExtras reads these, and initData and
 * pull-to-refresh both ask the presenter for basic info, which getBasicInfoSuccess spreads over
 * the header, the VIP badge, the counts and the detail rows. An app bar offset listener fades the
 * title bar from transparent to white and swaps its icons, title and status bar font once per
 * crossing of full collapse, with mIsAppBarLayoutExpanded as the shared flag. The click handlers
 * check login and VIP state from AppCache before opening moments or visitors, and the avatar opens
 * the full-size portrait kept from the last load.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.data.entities.OthersBasicInfoEntity;
import com.privovik.imuslim.data.entities.RelationshipEntity;
import com.privovik.imuslim.features.moment.list.CreatedListActivity;
import com.privovik.imuslim.features.recharge.PreRechargeActivity;
import com.privovik.imuslim.features.shop.recommend.GoodsRecommendActivity;
import com.privovik.imuslim.features.visitor.VisitorActivity;
import com.privovik.imuslim.utils.ColorUtils;
import com.privovik.imuslim.widgets.SettingItemLayout;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class OthersBasicInfoActivity extends BaseMvpActivity<OthersBasicInfoContract.ViewLayer, OthersBasicInfoContract.Presenter>
        implements OthersBasicInfoContract.ViewLayer {

    /**
     * Origin codes passed as KEY_WHERE_FROM. FROM_NORMAL is the fallback when the extra is absent,
     * and the code is only forwarded, with the clicked position, to OthersInfoSettingActivity.
     */
    private static final int FROM_NORMAL = 1;
    private static final int FROM_ATTENTION = 2;
    private static final int FROM_BLACK_LIST = 3;

    /**
     * Extra keys shared by the start methods and getBundleExtras. If a key changes on one side
     * only, the reader silently falls back to its default.
     */
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION";

    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";

    @BindView(R.id.toolbar_others_basic_info)
    Toolbar mToolbar;

    @BindView(R.id.tb_others_basic_info)
    TitleBar mBasicInfoTb;
    @BindView(R.id.srl_others_basic_info)
    SmartRefreshLayout mBasicInfoSrl;
    @BindView(R.id.abl_others_basic_info)
    AppBarLayout mBarLayout;

    @BindView(R.id.civ_avatar)
    CircleImageView mAvatarIv;
    @BindView(R.id.v_find_avatar_bg)
    AppCompatImageView mAvatarBg;
    @BindView(R.id.tv_nickName)
    AppCompatTextView mNicknameTv;
    @BindView(R.id.iv_vip_crown)
    AppCompatImageView mCrownIv;

    @BindView(R.id.iv_vip_type_bg)
    AppCompatImageView mVipTypeBgIv;
    @BindView(R.id.tv_vip_type)
    AppCompatTextView mVipTypeTv;
    @BindView(R.id.tv_introduction)
    AppCompatTextView mIntroTv;

    @BindView(R.id.ll_other_basic_goods)
    LinearLayout mGoodsContainer;
    @BindView(R.id.ll_other_basic_moment)
    LinearLayout mMomentContainer;
    @BindView(R.id.ll_other_basic_visitor)
    LinearLayout mVisitorContainer;

    @BindView(R.id.tv_shop_count)
    AppCompatTextView mShopCountTv;
    @BindView(R.id.tv_moment_count)
    AppCompatTextView mMomentCountTv;
    @BindView(R.id.tv_visitor_count)
    AppCompatTextView mVisitorCountTv;

    @BindView(R.id.tv_others_basic_info_nationality)
    SettingItemLayout mNationalCtv;
    @BindView(R.id.tv_others_basic_info_age)
    SettingItemLayout mAgeCtv;
    @BindView(R.id.tv_others_basic_info_current_city)
    SettingItemLayout mCityCtv;
    @BindView(R.id.tv_others_basic_info_sex)
    SettingItemLayout mSexCtv;
    @BindView(R.id.tv_others_basic_info_religion)
    SettingItemLayout mReligionCtv;
    @BindView(R.id.tv_others_basic_info_recently_login)
    SettingItemLayout mRecentLoginCtv;

    /**
     * Username from the last successful load. It stays null until then, which keeps the moments
     * click from opening anything.
     */
    private String mUsername;
    /**
     * Records which side of full collapse the app bar was on at the last offset callback. Icon,
     * title, divider and status bar changes then run only when that side flips, not on every
     * scrolled pixel.
     */
    private boolean mIsAppBarLayoutExpanded = true;
    /**
     * Created in initViews, so showLoading depends on initViews having run first.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Built on the first VIP prompt and reused for later prompts.
     */
    private ConfirmDialog mVipDialog;

    private String mMemberId;
    /**
     * -1 means no list position was supplied. Neither this nor mWhereFrom changes this screen;
     * both are passed on to the settings screen.
     */
    private int mFromClickedPosition = -1;
    private int mWhereFrom = FROM_NORMAL;

    /**
     * Full-size portrait path from the last load. While it is empty, the avatar click does
     * nothing.
     */
    private String mSourcePortrait = "";

    /**
     * Entry with no origin: getBundleExtras then leaves the origin at FROM_NORMAL and the position
     * at -1 through its defaults.
     */
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, OthersBasicInfoActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    public static void startFromAttention(Context context, String memberId, int position) {
        start(context, memberId, FROM_ATTENTION, position);
    }

    public static void startFromBlack(Context context, String memberId, int position) {
        start(context, memberId, FROM_BLACK_LIST, position);
    }

    /**
     * Shared by the attention and black-list entries. It puts the member id, the origin code and
     * the clicked list position into the intent.
     */
    private static void start(Context context, String me, int where, int position) {
        Intent intent = new Intent(context, OthersBasicInfoActivity.class);
        intent.putExtra(KEY_MEMBER_ID, me);
        intent.putExtra(KEY_WHERE_FROM, where);
        intent.putExtra(KEY_FROM_CLICKED_POSITION, position);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public OthersBasicInfoContract.Presenter createPresenter() {
        return new OthersBasicInfoPresenterImpl();
    }

    @Override
    protected void optionsStatusBar(ImmersionBar immersionBar) {
        // Pads both bars below the status bar, because isFitsSystemWindows returns false and the
        // content draws behind it.
        immersionBar.titleBar(mToolbar).titleBar(mBasicInfoTb);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Any missing key falls back to its default: an empty id, FROM_NORMAL, or -1.
        if (extras != null) {
            mMemberId = extras.getString(KEY_MEMBER_ID, "");
            mWhereFrom = extras.getInt(KEY_WHERE_FROM, FROM_NORMAL);
            mFromClickedPosition = extras.getInt(KEY_FROM_CLICKED_POSITION, -1);
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        removeWindowBackground();

        // White icons and no divider suit the expanded header. The offset listener switches to the
        // dark icons and the divider once the bar is fully collapsed.
        mBasicInfoTb.setLeftDrawable(R.drawable.back_white_navi);
        mBasicInfoTb.setRightDrawable(R.drawable.more_white_navi);
        mBasicInfoTb.setDividerVisible(false);
        mLoadingDialog = LoadingDialog.newInstance("加载中...").setDialogCancelable(false);

        // The VIP label, background and crown stay hidden until handleVipType decides from the
        // loaded data.
        toggleVipIcon(false);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    protected void initEvents() {
        singleClick(mBasicInfoTb.getLeftTv(), o -> finish());
        singleClick(mBasicInfoTb.getRightTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Sends the cached username, origin and clicked position so the settings screen
                // acts on this member. mUsername is still null if no load has succeeded yet.
                OthersInfoSettingActivity.start(OthersBasicInfoActivity.this, mMemberId, mUsername, mWhereFrom, mFromClickedPosition);
            }
        });

        mBasicInfoSrl.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Fades the title bar while the refresh header is pulled. At percent 0 the alpha
                // is 1, and at percent 0.5 it is 0.5.
                handleHeaderPullAndRelease(percent, offset);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull re-requests the same member. The presenter answers through
                // getBasicInfoSuccess or getBasicInfoFail, and both of them finish the refresh.
                getPresenter().getBasicInfo(mMemberId);
            }
        });

        mBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            private int color = getResColor(R.color.color_white);
            private int transparentColor = getResColor(R.color.transparent);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // rate is the collapsed fraction: offset 0 gives 0, and offset equal to minus the
                // total scroll range gives 1. With a range of 400 and an offset of -100, rate is
                // 0.25, so the title bar gets white at alpha 0.25 and the toolbar gets the
                // transparent color at 0.75.
                float rate = Math.abs(i) * 1f / appBarLayout.getTotalScrollRange();

                int alphaColor = ColorUtils.getColorWithAlpha(color, rate);
                int transparent = ColorUtils.getColorWithAlpha(transparentColor, 1 - rate);

                mBasicInfoTb.setBackgroundColor(alphaColor);

                // Only full collapse counts here. Every partial offset takes the expanded branch.
                if (rate >= 1) {
                    if (mIsAppBarLayoutExpanded) {
                        mBasicInfoTb.setLeftDrawable(R.drawable.back_navi);
                        mBasicInfoTb.setRightDrawable(R.drawable.more_navi);
                        mBasicInfoTb.setTitle(getString(R.string.basic_profile));
                        changeStatusBarColor(true);
                        LogUtils.i("收起收起收起");

                        // The toolbar behind the status bar takes the collapsed color only at the
                        // moment of collapse. In the expanded branch it is reset on every
                        // callback.
                        mToolbar.setBackgroundColor(alphaColor);
                        mBasicInfoTb.setDividerVisible(true);
                    }
                    mIsAppBarLayoutExpanded = false;
                } else {
                    if (!mIsAppBarLayoutExpanded) {
                        mBasicInfoTb.setLeftDrawable(R.drawable.back_white_navi);
                        mBasicInfoTb.setRightDrawable(R.drawable.more_white_navi);
                        mBasicInfoTb.setTitle("");
                        changeStatusBarColor(false);
                        LogUtils.i("展开展开展开");

                        mBasicInfoTb.setDividerVisible(false);
                    }
                    mIsAppBarLayoutExpanded = true;

                    mToolbar.setBackgroundColor(transparent);
                }
            }
        });

        singleClick(mGoodsContainer, o -> GoodsRecommendActivity.start(this, mMemberId));

        singleClick(mMomentContainer, o -> {
            // 未登录时不允许查看发布的朋友圈
            if (!AppCache.isLogin()) {
                return;
            }

            // Needs both the id and the username, so nothing opens until a load has succeeded.
            if (!TextUtils.isEmpty(mMemberId) && !TextUtils.isEmpty(mUsername)) {
                CreatedListActivity.startFromOther(this, mMemberId, mUsername);
            }
        });

        singleClick(mVisitorContainer, o -> {
            // 不允许无会员的情况下观看访客
            if (!AppCache.isLogin()) {
                return;
            }

            // Only when isVipStarted is true must the viewer also be a VIP; a non-VIP gets the
            // recharge prompt. Otherwise any logged-in viewer opens the visitor list, given a
            // non-empty id.
            if (AppCache.isVipStarted()) {
                if (AppCache.isVip()) {
                    if (!TextUtils.isEmpty(mMemberId)) {
                        VisitorActivity.start(this, mMemberId);
                    }
                } else {
                    showVipDialog();
                }
            } else {
                if (!TextUtils.isEmpty(mMemberId)) {
                    VisitorActivity.start(this, mMemberId);
                }
            }
        });

        singleClick(mAvatarIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (TextUtils.isEmpty(mSourcePortrait)) {
                    return;
                }

                // The browser takes a list, so the one portrait is wrapped in a single-item list
                // and opened at index 0.
                ArrayList<String> images = new ArrayList<>(1);
                images.add(mSourcePortrait);
                ImageBrowseActivity.start(OthersBasicInfoActivity.this, images, 0, true);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Initial load. The loading dialog cannot be cancelled, and either result callback closes
        // it.
        getPresenter().getBasicInfo(mMemberId);
        showLoading();

        // 查看自己的资料时隐藏右侧按钮
        if (mMemberId.equals(AppCache.getCurrentMemberId())) {
            mBasicInfoTb.getRightLayout().setVisibility(View.GONE);
        }
    }

    @Override
    protected void destroyed() {
        // Detaches the listener first so that no refresh callbacks reach a destroyed activity.
        // Then any running load-more or refresh is ended with no delay.
        mBasicInfoSrl.setOnMultiPurposeListener(null);
        if (mBasicInfoSrl.getState() == RefreshState.Loading) {
            mBasicInfoSrl.finishLoadMore(0);
        }
        if (mBasicInfoSrl.getState() == RefreshState.Refreshing) {
            mBasicInfoSrl.finishRefresh(0);
        }
    }

    private void handleHeaderPullAndRelease(float percent, int offset) {
        // percent can go above 1 when the header is dragged past its height. Clamping it keeps the
        // alpha at 0 instead of going negative.
        float alpha = 1 - Math.min(percent, 1);
        mBasicInfoTb.setAlpha(alpha);
    }

    public void changeStatusBarColor(boolean darkFont) {
        // Dark status bar icons go with the white collapsed bar, and light icons go with the
        // expanded header image.
        getBar().statusBarDarkFont(darkFont, 0.2f).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others_basic_info;
    }

    @Override
    public void getBasicInfoSuccess(BasicInfoEntity basicInfo) {
        // Fills the avatar, name, badge and counts through loadUserInfo, then the detail rows. The
        // age is turned into text with String.valueOf.
        mBasicInfoSrl.finishRefresh(true);
        hideLoading();

        loadUserInfo(basicInfo);

        mSexCtv.setRightText(basicInfo.getSexStr());
        mAgeCtv.setRightText(String.valueOf(basicInfo.getAge()));
        mCityCtv.setRightText(basicInfo.getLive_city());
        mNationalCtv.setRightText(basicInfo.getNational());
        mReligionCtv.setRightText(basicInfo.getReligious());
        mRecentLoginCtv.setRightText(basicInfo.getActive_date());
    }

    @Override
    public void getBasicInfoFail() {
        // Leaves the content already shown in place and ends the refresh in its failed state.
        hideLoading();
        mBasicInfoSrl.finishRefresh(false);
    }

    @Override
    public void getOthersBasicInfoFail() {
    }

    @Override
    public void getOthersBasicInfoSuccess(OthersBasicInfoEntity othersBasicInfoEntity) {
    }

    @Override
    public void getRelationshipSuccess(RelationshipEntity relationshipEntity) {
    }

    @Override
    public void getRelationshipFail() {
    }

    @Override
    public void attentionSuccess() {
    }

    @Override
    public void attentionFail(boolean isAttention) {
    }

    @Override
    public void addToBlackSuccess() {
    }

    @Override
    public void addToBlackFail(boolean isInBlackList) {
    }

    @Override
    public void removeFromBlackSuccess() {
    }

    @Override
    public void removeFromBlackFail(boolean isInBlackList) {
    }

    @Override
    public void reportSuccess() {
    }

    @Override
    public void reportFail() {
    }

    @Override
    public void updateUserNameSuccess(String userName) {
    }

    @Override
    public void updateUserNameFail() {
    }

    @Override
    public void updatOtherNameSuccess(String otherUserName) {
    }

    @Override
    public void updateOtherNameFail() {
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    private void loadUserInfo(BasicInfoEntity basicInfoInfo) {
        // A missing portrait object leaves the source path empty, which disables the avatar click.
        // The small portrait is loaded separately, with the default header as its placeholder.
        if (basicInfoInfo.getPortrait() == null) {
            mSourcePortrait = "";
        } else {
            mSourcePortrait = basicInfoInfo.getPortrait().getSourcePath();
        }
        ImageLoader.getInstance().loadCircleImage(basicInfoInfo.getPortraitSmall(), R.drawable.default_header_man, mAvatarIv);

        mUsername = basicInfoInfo.getUsername();
        mNicknameTv.setText(mUsername);

        // Removes any compound drawables around the nickname, so none stay on the text.
        mNicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        // sex 1 picks the male background. Any other value, unknown codes included, picks the
        // female one.
        if (basicInfoInfo.getSex() == 1) {
            mAvatarBg.setImageResource(R.drawable.default_back_man);
        } else {
            mAvatarBg.setImageResource(R.drawable.default_back_woman);
        }
        mIntroTv.setText(basicInfoInfo.getSelf_introduce());
        handleVipType(basicInfoInfo);
        handleCount(basicInfoInfo);
    }

    private void handleVipType(BasicInfoEntity userInfo) {
        // When VIP is not started, the badge is hidden and the border is white, whatever the
        // member's type is.
        if (!AppCache.isVipStarted()) {
            toggleVipIcon(false);
            mAvatarIv.setBorderColor(getResColor(R.color.color_white));
            return;
        }

        // Types 1, 2 and 3 map to the month, quarter and year cards, each with its own crown,
        // border color and background. Any other type shows the normal card. Every branch first
        // shows all three badge views, so the default case then hides the crown by itself.
        switch (userInfo.getType()) {
            case 1:
                toggleVipIcon(true);
                mCrownIv.setImageResource(R.drawable.vip_kin_enable_month);
                mAvatarIv.setBorderColor(getResColor(R.color.color_vip_month));
                mVipTypeTv.setText(R.string.vip_card_of_month);
                mVipTypeBgIv.setImageResource(R.drawable.month_vip);
                break;
            case 2:
                toggleVipIcon(true);
                mCrownIv.setImageResource(R.drawable.vip_kin_enable_quarter);
                mAvatarIv.setBorderColor(getResColor(R.color.color_vip_quarter));
                mVipTypeTv.setText(R.string.vip_card_of_season);
                mVipTypeBgIv.setImageResource(R.drawable.quarter_vip);
                break;
            case 3:
                toggleVipIcon(true);
                mCrownIv.setImageResource(R.drawable.vip_kin_enable_year);
                mAvatarIv.setBorderColor(getResColor(R.color.color_vip_year));
                mVipTypeTv.setText(R.string.vip_card_of_year);
                mVipTypeBgIv.setImageResource(R.drawable.year_vip);
                break;
            default:
                toggleVipIcon(true);
                mCrownIv.setVisibility(View.GONE);
                mAvatarIv.setBorderColor(getResColor(R.color.color_white));
                mVipTypeTv.setText(R.string.vip_card_of_normal);
                mVipTypeBgIv.setImageResource(R.drawable.normal_vip);
                break;
        }
    }

    /**
     * Shows or hides the label, its background and the crown together.
     */
    private void toggleVipIcon(boolean enable) {
        mVipTypeTv.setVisibility(enable ? View.VISIBLE : View.GONE);
        mVipTypeBgIv.setVisibility(enable ? View.VISIBLE : View.GONE);
        mCrownIv.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void handleCount(BasicInfoEntity userInfo) {
        // A null entity shows zero in all three counters instead of leaving earlier values.
        if (userInfo != null) {
            mShopCountTv.setText(String.valueOf(userInfo.getShare_goods_num()));
            mMomentCountTv.setText(String.valueOf(userInfo.getCircle_num()));
            mVisitorCountTv.setText(String.valueOf(userInfo.getVisit_num()));
        } else {
            mShopCountTv.setText("0");
            mMomentCountTv.setText("0");
            mVisitorCountTv.setText("0");
        }
    }

    private void showVipDialog() {
        // Built once. Both buttons dismiss the dialog, and the positive button opens the recharge
        // screen first.
        if (mVipDialog == null) {
            mVipDialog = ConfirmDialog.newInstance()
                    .setMessage("需要会员才能进行操作")
                    .setPositiveText("充值")
                    .setNegativeText("取消")
                    .setPositiveListener((dialog, which) -> {
                        PreRechargeActivity.start(this);
                        mVipDialog.dismiss();
                    })
                    .setNegativeListener((dialog, which) -> mVipDialog.dismiss());
        }

        mVipDialog.show(getSupportFragmentManager());
    }
}
