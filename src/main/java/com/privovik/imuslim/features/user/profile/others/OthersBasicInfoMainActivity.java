/*
 * Shows another member's profile: a collapsible header (avatar, cover, nickname or remark, fan and
 * album counts, follow, message and share controls) above three tabbed fragments, with a ViewPager
 * kept in step with a MagicIndicator. Static start methods put the member id and origin into
 * intent extras, and getBundleExtras reads them back. initData asks the presenter for the profile
 * and shows a loading dialog. getOthersBasicInfoSuccess hides the dialog, fills the header through
 * loadUserInfo and sets the follow state. The follow flag, the blacklist mode and the loaded
 * entity are shared state: click handlers read them and presenter callbacks update them. Sharing
 * reads mBasicInfo, so it works only after the profile has loaded.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.utils.ClipboardUtils;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.data.entities.ClickedChangedEvent;
import com.privovik.imuslim.data.entities.CommonunreadnumberEvent;
import com.privovik.imuslim.data.entities.OthersBasicInfoEntity;
import com.privovik.imuslim.data.entities.RelationshipEntity;
import com.privovik.imuslim.data.entities.SetRemarksEvent;
import com.privovik.imuslim.data.entities.ShopShareEntity;
import com.privovik.imuslim.data.share.JShareHelper;
import com.privovik.imuslim.features.main.leavemessage.TalkBoardListActivity;
import com.privovik.imuslim.features.moment.create.CreateShareMomentActivity;
import com.privovik.imuslim.features.recharge.PreRechargeActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.SetRemarksActivity;
import com.privovik.imuslim.features.user.gallery.others.OthersGalleryActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.ColorUtils;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.privovik.imuslim.widgets.dialog.OptionsDialog;
import com.privovik.imuslim.widgets.dialog.ShopShareDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OthersBasicInfoMainActivity extends BaseMvpActivity<OthersBasicInfoContract.ViewLayer, OthersBasicInfoContract.Presenter>
        implements OthersBasicInfoContract.ViewLayer {
    /**
     * Intent extra keys. The start methods write them and getBundleExtras reads them back.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";
    private static final String KEY_MEMBER_USER_NAME = "KEY_MEMBER_USER_NAME";
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION";

    /**
     * Origin codes stored under KEY_WHERE_FROM. FROM_NORMAL is also the fallback when the extra is
     * absent.
     */
    private static final int FROM_NORMAL = 1;
    private static final int FROM_ATTENTION = 2;
    private static final int FROM_BLACK_LIST = 3;

    /**
     * Its offset listener in initEvents recolors the title bar and toolbar as the header
     * collapses.
     */
    @BindView(R.id.abl_others_basic_info)
    AppBarLayout mBarLayout;
    @BindView(R.id.toolbar_others_basic_info)
    Toolbar mToolbar;
    /**
     * Title bar over the header. Its left button is back, its right button opens the
     * blacklist/report menu and its secondary button opens the share dialog.
     */
    @BindView(R.id.tb_others_basic_info)
    TitleBar mBasicInfoTb;

    /**
     * Follow button. Its image switches between the follow and unfollow drawables to match
     * isAddFriendFlag.
     */
    @BindView(R.id.aiv_add_friend)
    AppCompatImageView mAddfriend;
    @BindView(R.id.tv_nickName)
    AppCompatTextView mNicknameTv;
    @BindView(R.id.iv_find_private_message)
    AppCompatImageView mPirvatemessage;
    @BindView(R.id.civ_avatar)
    CircleImageView mAvatarIv;
    @BindView(R.id.v_find_avatar_bg)
    AppCompatImageView mAvatarBg;
    @BindView(R.id.atv_find_avatar_fans)
    AppCompatTextView mAvaterfans;
    @BindView(R.id.atv_find_avatar_photo)
    AppCompatTextView mAvaterPhoto;
    @BindView(R.id.atv_find_avatar_userdetial)
    AppCompatTextView mAvaterUserdetial;
    @BindView(R.id.atv_revise_name)
    AppCompatImageView mReviseName;
    @BindView(R.id.iv_vip_crown)
    AppCompatImageView mCrownIv;
    @BindView(R.id.iv_vip_type_bg)
    AppCompatImageView mVipTypeBgIv;
    @BindView(R.id.tv_vip_type)
    AppCompatTextView mVipTypeTv;

    /**
     * Tab strip for mViewPager. initMagicindicator builds its titles from the title array.
     */
    @BindView(R.id.magicIndicator)
    MagicIndicator mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    OthersBasicInfoMainAdapter mMainAdapter;

    /**
     * Created in initViews as non-cancelable, so the user cannot dismiss it while the profile
     * request is running.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Set from the extras, or "" when extras exist without the key. It stays null if no extras
     * bundle arrived.
     */
    private String mMemberId;
    /**
     * Taken from the loaded profile. It is the collapsed-header title and is passed to the message
     * and gallery screens, and it is null until the profile loads.
     */
    private String mUsername;
    private String name;


    /**
     * Remembers the last header state so the drawable and status-bar swap runs once per crossing,
     * not on every offset callback.
     */
    private boolean mIsAppBarLayoutExpanded = true;

    /**
     * Plain launch without origin extras. getBundleExtras then falls back to FROM_NORMAL and
     * position -1.
     */
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, OthersBasicInfoMainActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    /**
     * Launch from an attention (follow) list. It records the origin and the clicked row position.
     */
    public static void startFromAttention(Context context, String memberId, int clickedPosition) {
        start(context, memberId, FROM_ATTENTION, clickedPosition);
    }

    /**
     * Launch from the blacklist. It records the origin and the clicked row position.
     */
    public static void startFromBlack(Context context, String memberId, int clickedPosition) {
        start(context, memberId, FROM_BLACK_LIST, clickedPosition);
    }

    /**
     * Shared launcher for the origin-aware entry points. It writes all three extras.
     */
    private static void start(Context context, String memberId, int whereFrom, int fromClickedPosition) {
        Intent intent = new Intent(context, OthersBasicInfoMainActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_WHERE_FROM, whereFrom);
        intent.putExtra(KEY_FROM_CLICKED_POSITION, fromClickedPosition);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others_basic_info_main;
    }

    @NonNull
    @Override
    public OthersBasicInfoContract.Presenter createPresenter() {
        return new OthersBasicInfoPresenterImpl();
    }

    @Override
    protected boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    /**
     * The status bar is transparent and isFitsSystemWindows is false, so the header draws under
     * it. Passing both bars to titleBar pads them below the status bar.
     */
    @Override
    protected void optionsStatusBar(ImmersionBar bar) {
        bar.titleBar(mToolbar)
                .titleBar(mBasicInfoTb);
    }

    /**
     * -1 means no clicked row was passed, which is the plain start case.
     */
    private int mFromClickedPosition = -1;
    private int mWhereFrom = FROM_NORMAL;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // The default "" applies only when the bundle exists but the key is missing.
            mMemberId = extras.getString(KEY_MEMBER_ID, "");

            mWhereFrom = extras.getInt(KEY_WHERE_FROM, FROM_NORMAL);
            mFromClickedPosition = extras.getInt(KEY_FROM_CLICKED_POSITION, -1);
        }
    }

    @Override
    protected void destroyed() {
    }

    /**
     * Starts at 1, so before the profile arrives the follow button opens the unfollow confirmation
     * and remark editing is allowed. getOthersBasicInfoSuccess overwrites it.
     */
    private int isAddFriendFlag = 1;//0为未关注  1 为已关注

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Creates the share dialog here because initData later calls setData on it and would fail
        // if it were still null.
        removeWindowBackground();
        mShopShareDialog = ShopShareDialog.newInstance();

        // White drawables for the expanded header over the cover image. The offset listener swaps
        // them for dark ones when collapsed.
        mBasicInfoTb.setLeftDrawable(R.drawable.back_white_navi);
        mBasicInfoTb.setRightDrawable(R.drawable.more_white_navi);
        mBasicInfoTb.setRightSecondaryDrawable(R.drawable.im_share_right_sm);
        mBasicInfoTb.setDividerVisible(false);


        mLoadingDialog = LoadingDialog.newInstance("加载中...")
                .setDialogCancelable(false);

        // Hides the VIP badge views until a VIP type is applied.
        toggleVipIcon(false);
        mMainAdapter = new OthersBasicInfoMainAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMainAdapter);

        initMagicindicator();
        //1. ViewPager 滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mTablayout.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                mTablayout.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mTablayout.onPageScrollStateChanged(i);
            }
        });


        // Positions follow the order of getShareItemList. 0 and 1 go through shareWebWeiXinsite,
        // which needs a bitmap thumbnail, and 2 to 4 through shareWebsite, which uses a thumbnail
        // URL. 5 copies promotional text, 6 opens the moment composer and 7 opens a browser. The
        // dialog is dismissed before any action runs.
        mShopShareDialog.setOnItemClickListener((dialog, position) -> {
            mShopShareDialog.dismiss();
            switch (position) {
                case 0:
                    shareWebWeiXinsite(JShareHelper.SHARE_WECHAT_CIRCLE);
                    break;
                case 1:
                    shareWebWeiXinsite(JShareHelper.SHARE_WECHAT);
                    break;
                case 2:
                    shareWebsite(JShareHelper.SHARE_WEIBO);
                    break;
                case 3:
                    shareWebsite(JShareHelper.SHARE_QQ);
                    break;
                case 4:
                    shareWebsite(JShareHelper.SHARE_QZONE);
                    break;
                case 5:
                    final String address = "穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。 http://www.app.example/";
                    ClipboardUtils.copyText(address);
                    showMessage("复制成功");
                    break;
                case 6:
                    // Sharing to a moment needs a logged-in user. return leaves the lambda after
                    // the toast.
                    if (!AppCache.isLogin()) {
                        showMessage("需要登录");
                        return;
                    }
                    shareToMoment();
                    break;
                case 7:
                    if (mBasicInfoTb==null){
                        Uri uri = Uri.parse("http://www.app.example");
                        Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                        if (intent.resolveActivity(getPackageManager())!=null){
                            startActivity(intent);
                        }else {
                            ToastUtils.showShort("网址输入错误，请重新输入！");

                        }
                    }else {
                        // Builds the member's profile page URL with member_id and app_type.
                        // resolveActivity checks that some app can handle VIEW before
                        // startActivity, which would otherwise throw ActivityNotFoundException.
                        Uri uri = Uri.parse("http://www.app.example/user/desc.html?member_id=" + mMemberId + "&app_type=android");
                        Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                        if (intent.resolveActivity(getPackageManager())!=null){
                            startActivity(intent);
                        }else {
                            ToastUtils.showShort("网址输入错误，请重新输入！");

                        }
                    }
                    break;
            }
        });
    }

    private ShopShareDialog mShopShareDialog;

    /**
     * Title format is username-sex,age岁,city,national. For example, username A, sex 男, age 25,
     * city X and national Y give "A-男,25岁,X,Y". The description is the self-introduction, and the
     * thumbnail is the small portrait URL.
     */
    private void shareWebsite(String channel) {
        // When the target client is not installed, the user gets a toast naming it and nothing is
        // shared.
        if (!JShareHelper.isClientValid(channel)) {
            toastShort(JShareHelper.getClientName(channel) + "未安装");

        } else {
            ShareParams shareParams = JShareHelper.getWebSharaParams(
                    mBasicInfo.getUsername() + "-" + mBasicInfo.getSexStr() + "," + mBasicInfo.getAge() + "岁," + mBasicInfo.getLive_city()+","+mBasicInfo.getNational(),
                    mBasicInfo.getSelf_introduce(),
                    "http://www.app.example/user/desc.html?member_id=" + mMemberId + "&app_type=android",
                    mBasicInfo.getPortraitSmall());
            JShareHelper.share(channel, shareParams, mShareListener);
        }
    }

    /**
     * Same title, text and link as shareWebsite, but the thumbnail must be a Bitmap. Glide loads
     * the small portrait first, and the share starts only inside onResourceReady. onLoadFailed is
     * not overridden, so a failed image load produces no share and no message.
     */
    private void shareWebWeiXinsite(String channel) {
        if (!JShareHelper.isClientValid(channel)) {
            toastShort(JShareHelper.getClientName(channel) + "未安装");

        } else {
            String url = mBasicInfo.getPortraitSmall();

            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            ShareParams shareParams = JShareHelper.getWebWeixinSharaParams(
                                    mBasicInfo.getUsername() + "-" + mBasicInfo.getSexStr() + "," + mBasicInfo.getAge() + "岁," + mBasicInfo.getLive_city()+","+mBasicInfo.getNational(),
                                    mBasicInfo.getSelf_introduce(),
                                    "http://www.app.example/user/desc.html?member_id=" + mMemberId + "&app_type=android",
                                    bitmap
                            );
                            JShareHelper.share(channel, shareParams, mShareListener);
                        }
                    });


        }
    }

    /**
     * Receives share results from JShareHelper.share. Success shows a toast wrapped in post(...),
     * errors are only logged and cancellation is ignored.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            post(() -> {
                toastShort("分享" + platform.getName() + "成功了");
            });
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            LogUtils.e("分享失败了：" + error);
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    /**
     * Opens the moment composer with a profile URL built from AppCache.getCurrentMemberId(), a
     * fixed description and the viewed member's small portrait. It reads mBasicInfo, so the
     * profile must be loaded.
     */
    private void shareToMoment() {
        AppCache.getCurrentMemberId();
        CreateShareMomentActivity.startWithBasicType(this,
                "http://www.app.example/user/desc.html?member_id="+AppCache.getCurrentMemberId()+"&app_type=android",
                "穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。",
                mBasicInfo.getPortraitSmall());

    }

    private boolean isNotLogin() {
        return !AppCache.isLogin();
    }

    /**
     * Every handler goes through singleClick, the base class's click wrapper. Several actions that
     * need a login show a toast or redirect to LoginActivity instead.
     */
    @Override
    protected void initEvents() {
        singleClick(mBasicInfoTb.getLeftTv(), o -> finish());
        //举报
        singleClick(mBasicInfoTb.getRightTv(), o -> showPictureDialog());
        // The share dialog's items were filled by initData and its click routing set in initViews.
        singleClick(mBasicInfoTb.getRightSecondaryTv(), o -> mShopShareDialog.show(getSupportFragmentManager()));
        //昵称设置
        singleClick(mReviseName, o -> {
            if (isAddFriendFlag == 0) {
                ToastUtils.showShort("还没关注此用户");
            } else
                SetRemarksActivity.start(this, mMemberId, mNicknameTv.getText().toString());


        });
        //是否关注
        singleClick(mAddfriend, o -> {
            //是否登陆
                if (isNotLogin()) {
                    LoginActivity.start(this);
                } else {
                    if (isAddFriendFlag == 1) {
                        showAddFriendCancel();
                    } else
                        getPresenter().attention(mMemberId, true);
                }
        });
        //私信
        singleClick(mPirvatemessage, v -> {

            if (isNotLogin()) {
                showMessage("请登录后操作");
                return;
            }
            // The blocked check needs the loaded entity. Before the profile arrives
            // mOthersBasicInfoEntity is null and the screen opens without the check.
            if (mOthersBasicInfoEntity != null && mOthersBasicInfoEntity.isInOtherBlack()) {
                showMessage("对方已将你拉黑");
                return;
            }
            TalkBoardListActivity.start(this, mMemberId, mUsername);
        });
        //前往他人相册
        singleClick(mAvaterPhoto, o -> {
            if (isNotLogin()) {
                showMessage("请登录后操作");
                return;
            }
            OthersGalleryActivity.start(this, mMemberId, mUsername);
        });
        singleClick(mAvaterfans, o -> {
            if (!isNotLogin())
                OthersFansListActivity.start(this, mMemberId);
            else
                LoginActivity.start(this);
        });
        singleClick(mAvaterUserdetial, o -> {
            if (isNotLogin()) {
                showMessage("请登录后操作");
                return;
            }

            OthersDetailsInfoActivity.start(this,mMemberId);
        });
        // fraction = |verticalOffset| / totalScrollRange: 0 when fully expanded, 1 when fully
        // collapsed. For example, a range of 600 and an offset of -300 give 0.5, so the title bar
        // turns white at half alpha.
        mBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int color = getResColor(R.color.color_white);
            private int transparentColor = getResColor(R.color.transparent);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                float range = appBarLayout.getTotalScrollRange();
                float offset = Math.abs(verticalOffset);
                float fraction = offset * 1.0f / range;

                int alphaColor = ColorUtils.getColorWithAlpha(color, fraction);
                // Inverse fade used for the toolbar while the header is not fully collapsed.
                int transparentAlphaColor = ColorUtils.getColorWithAlpha(transparentColor, 1.0f - fraction);
                mBasicInfoTb.setBackgroundColor(alphaColor);


                // Fully collapsed: switches to dark icons, shows the username as title, uses a
                // dark status-bar font and shows the divider. It does this once per transition,
                // guarded by mIsAppBarLayoutExpanded.
                if (fraction >= 1.0f) {
                    if (mIsAppBarLayoutExpanded) {

                        mBasicInfoTb.setLeftDrawable(R.drawable.back_navi);
                        mBasicInfoTb.setRightDrawable(R.drawable.more_navi);
                        mBasicInfoTb.setRightSecondaryDrawable(R.drawable.im_share_black_sm);
                        mBasicInfoTb.setTitle(mUsername);
                        changeStatusBarColor(true);
                        LogUtils.i("收起收起收起");
                        mToolbar.setBackgroundColor(alphaColor);
                        mBasicInfoTb.setDividerVisible(true);

                    }
                    mIsAppBarLayoutExpanded = false;
                } else {
                    // Any fraction below 1 counts as expanded again. It restores the white icons,
                    // empty title, light status-bar font and hidden divider.
                    if (!mIsAppBarLayoutExpanded) {

                        mBasicInfoTb.setLeftDrawable(R.drawable.back_white_navi);
                        mBasicInfoTb.setRightDrawable(R.drawable.more_white_navi);
                        mBasicInfoTb.setRightSecondaryDrawable(R.drawable.im_share_right_sm);
                        mBasicInfoTb.setTitle("");
                        changeStatusBarColor(false);
                        LogUtils.i("展开展开展开");
                        mBasicInfoTb.setDividerVisible(false);


                    }
                    mIsAppBarLayoutExpanded = true;
                    // Runs on every offset change while not collapsed, so the toolbar fades
                    // continuously with the scroll.
                    mToolbar.setBackgroundColor(transparentAlphaColor);
                }

            }
        });
        // Opens the full-size portrait in the image browser. mSourcePortrait starts as "", so taps
        // before the profile loads, or on a profile without a portrait, do nothing.
        singleClick(mAvatarIv, o -> {
            if (TextUtils.isEmpty(mSourcePortrait)) {
                return;
            }
            ArrayList<String> arrayList = new ArrayList<>(1);
            arrayList.add(mSourcePortrait);
            ImageBrowseActivity.start(this, arrayList, 0, true);
        });
    }

    /**
     * The share items are set here, after initViews created the dialog. The loading dialog shown
     * here is hidden by getOthersBasicInfoSuccess or getOthersBasicInfoFail.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mShopShareDialog.setData(getShareItemList());
        getPresenter().getOthersBasicInfo(mMemberId);
        showLoading();
    }

    /**
     * alpha = 1 - min(fraction, 1). For example, 0.25 gives 0.75, and 1.5 is clamped to 1 and
     * gives 0, so alpha never goes negative.
     */
    private void handleHeaderPullAndRelease(float fraction, int offset) {
        float divisor = Math.min(fraction, 1f);
        float alpha = 1 - divisor;
        mBasicInfoTb.setAlpha(alpha);
    }

    /**
     * RxBus subscriber on the main thread for eventSetRemarks. It re-requests the profile so the
     * new remark shows in the nickname, without showing the loading dialog.
     */
    @Subscribe(tags = {
            @Tag("eventSetRemarks"),
    }, thread = EventThread.MAIN_THREAD)
    public void onSetRemarks(SetRemarksEvent event) {
        if (event == null) {
            return;
        }
        getPresenter().getOthersBasicInfo(mMemberId);
    }

    @Override
    public void getBasicInfoSuccess(BasicInfoEntity entity) {
    }

    @Override
    public void getBasicInfoFail() {
        // Dismisses the loading dialog so a failed request does not leave the screen blocked.
        hideLoading();
    }

    @Override
    public void getRelationshipSuccess(RelationshipEntity entity) {
    }

    @Override
    public void getRelationshipFail() {

    }

    /*修改颜色*/
    public void changeStatusBarColor(boolean isLightStatusBar) {
        ImmersionBar b = getBar();
        b
                .statusBarDarkFont(isLightStatusBar, 0.2F)
                .init();
    }

    /**
     * Full-size portrait path for the image browser. "" means there is nothing to show.
     */
    private String mSourcePortrait = "";
    /**
     * Latest profile response. The private-message handler reads its blocked flag.
     */
    private OthersBasicInfoEntity mOthersBasicInfoEntity;

    /**
     * Only is_collect == 1 counts as followed and shows the unfollow icon. Any other value sets
     * the flag to 0 and shows the follow icon.
     */
    @Override
    public void getOthersBasicInfoSuccess(OthersBasicInfoEntity entity) {
        hideLoading();
        loadUserInfo(entity);//基本信息
        this.mOthersBasicInfoEntity = entity;
        if (mOthersBasicInfoEntity.getIs_collect() == 1) {
            isAddFriendFlag = 1;
            mAddfriend.setImageResource(R.drawable.im_noti_unfollow);

        } else {
            isAddFriendFlag = 0;
            mAddfriend.setImageResource(R.drawable.im_noti_follow);
        }

    }

    @Override
    public void getOthersBasicInfoFail() {
        hideLoading();
        ToastUtils.showShort("获取个人信息失败！");
    }

    @Override
    public void updateUserNameSuccess(String name) {
        // Replaces the header nickname with the confirmed name.
        mNicknameTv.setText(name);

    }

    @Override
    public void updateUserNameFail() {
        // Reports the failed rename; the nickname shown is unchanged.
        ToastUtils.showShort("更改名称失败！");
    }

    @Override
    public void updatOtherNameSuccess(String nickName) {
        // Replaces the header nickname with the confirmed name.
        mNicknameTv.setText(nickName);

    }

    @Override
    public void updateOtherNameFail() {
    }

    /**
     * The request was sent for the opposite of the current state, so success flips the flag and
     * posts the new state (1 followed, 0 not) on eventAttentionCountChanged. For example, flag 0,
     * attention(true) and success give flag 1, an event with second argument 1, a toast and the
     * unfollow icon.
     */
    @Override
    public void attentionSuccess() {
        if (isAddFriendFlag == 1) {
            isAddFriendFlag = 0;

            RxBus.getDefault().post("eventAttentionCountChanged", new ClickedChangedEvent(-1, 0));
        } else {
            isAddFriendFlag = 1;
            RxBus.getDefault().post("eventAttentionCountChanged", new ClickedChangedEvent(-1, 1));
        }
        if (isAddFriendFlag == 1) {
            isAddFriendFlag = 1;
            toastShort("添加成功");
            mAddfriend.setImageResource(R.drawable.im_noti_unfollow);

        } else {
            isAddFriendFlag = 0;
            mAddfriend.setImageResource(R.drawable.im_noti_follow);

        }
    }

    @Override
    public void attentionFail(boolean isAttention) {
        // The flag and the icon stay as they were, so the button still reflects the last confirmed
        // state.
        toastShort("操作失败");
    }

    @Override
    public void reportSuccess() {
        // Posts an unread-count change event on the bus before confirming the report to the user.
        RxBus.getDefault().post("eventCommonunreadnumberentityChanged", new CommonunreadnumberEvent(true));

        ToastUtils.showShort("举报成功");
    }

    @Override
    public void reportFail() {
        ToastUtils.showShort("举报失败");

    }

    @Override
    public void addToBlackSuccess() {
        // After a successful add, the next menu offers removal. showPictureDialog rebuilds its
        // label from this value whenever the dialog was cleared.
        mBlacklistModifyType = 1;

        ToastUtils.showShort("添加成功");

    }

    @Override
    public void addToBlackFail(boolean isBlack) {
        // Resets to 0 so the menu keeps offering to add.
        mBlacklistModifyType = 0;
        ToastUtils.showShort("添加失败");

    }

    @Override
    public void removeFromBlackSuccess() {
        // After a successful removal, the next menu offers adding again.
        mBlacklistModifyType = 0;
        ToastUtils.showShort("移除成功");

    }

    @Override
    public void removeFromBlackFail(boolean isBlack) {
        // Resets to 1 so the menu keeps offering removal.
        mBlacklistModifyType = 1;
        ToastUtils.showShort("移除失败");

    }

    @Override
    public void showLoading() {
        // Uses the non-cancelable dialog created in initViews.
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

    private OthersBasicInfoEntity mBasicInfo;

    /**
     * Fills the header from the response and stores it in mBasicInfo for sharing. Sex 1 and 2 pick
     * the man and woman icons and default covers, and any other value picks the neutral ones. The
     * neutral default cover is used even when a cover image exists.
     */
    private void loadUserInfo(OthersBasicInfoEntity entity) {

        mBasicInfo = entity;
        // A missing portrait object becomes "", which makes avatar taps do nothing.
        mSourcePortrait = entity.getPortrait() == null ? "" : entity.getPortrait().getSourcePath();
        ImageLoader.getInstance().loadCircleImage(entity.getPortraitSmall(), R.drawable.default_header_man, mAvatarIv);

        mUsername = entity.getUsername();
        String remark = entity.getFriend_remark();
        if (entity.getSex() == 1) {
            mNicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.im_se_man, 0, 0, 0);

        } else if (entity.getSex() == 2) {
            mNicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.im_se_woman, 0, 0, 0);

        } else {
            mNicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.im_se_nose, 0, 0, 0);
        }


        //设置背景图片
        if (entity.getSex() == 1) {
            // Loads the small cover with the sex-specific default as placeholder, or sets that
            // default directly when there is no cover.
            if (entity.getCover() != null) {
                ImageLoader.getInstance().loadImage(entity.getCover().getSmallPath(), R.drawable.default_back_man, mAvatarBg);
            } else mAvatarBg.setImageResource(R.drawable.default_back_man);
        } else if (entity.getSex() == 2) {
            if (entity.getCover() != null) {
                ImageLoader.getInstance().loadImage(entity.getCover().getSmallPath(), R.drawable.default_back_woman, mAvatarBg);
            } else mAvatarBg.setImageResource(R.drawable.default_back_woman);
        } else mAvatarBg.setImageResource(R.drawable.default_back_nosex);


        // basic_status "1" shows the remark and real counts. Any other value shows the remark
        // prefixed with 用户 and zero counts.
        if (entity.getBasic_status().equals("1")) {
            mNicknameTv.setText(remark);
            mAvaterfans.setText("粉丝 " + entity.getFans_number());
            mAvaterPhoto.setText("相册 " + entity.getAlbum_number());
        } else {
            mNicknameTv.setText("用户" + remark);
            mAvaterfans.setText("粉丝 " + 0);
            mAvaterPhoto.setText("相册 " + 0);
        }

        // Seeds the blacklist menu mode from the server: 0 offers adding and 1 offers removal.
        mBlacklistModifyType = entity.getIs_black_self();

    }

    /**
     * When VIP is not started, it hides the badge and uses a white avatar border. Types 1, 2 and 3
     * select the month, quarter and year crown, border color, label and badge background. Any
     * other type shows the normal card label with the crown hidden and a white border.
     */
    private void handleVipType(BasicInfoEntity entity) {
        if (!AppCache.isVipStarted()) {
            toggleVipIcon(false);
            mAvatarIv.setBorderColor(getResColor(R.color.color_white));
            return;
        }


        switch (entity.getType()) {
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
                // toggleVipIcon(true) made the crown visible, so this hides it again for the
                // normal card.
                mCrownIv.setVisibility(View.GONE);
                mAvatarIv.setBorderColor(getResColor(R.color.color_white));
                mVipTypeTv.setText(R.string.vip_card_of_normal);
                mVipTypeBgIv.setImageResource(R.drawable.normal_vip);
                break;
        }
    }

    /**
     * Shows or hides the label, badge background and crown together.
     */
    private void toggleVipIcon(boolean isVip) {
        mVipTypeTv.setVisibility(isVip ? View.VISIBLE : View.GONE);
        mVipTypeBgIv.setVisibility(isVip ? View.VISIBLE : View.GONE);
        mCrownIv.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    private void handleCount(BasicInfoEntity entity) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    private ConfirmDialog mVipDialog;

    /**
     * Built on first use and then reused. Its positive button opens the recharge screen and closes
     * the dialog.
     */
    private void showVipDialog() {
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

    private ConfirmDialog mAddFriendDialog;

    /**
     * Built on first use and reused. Confirming sends attention(mMemberId, false), and the result
     * arrives in attentionSuccess or attentionFail.
     */
    private void showAddFriendCancel() {
        if (mAddFriendDialog == null) {
            mAddFriendDialog = ConfirmDialog.newInstance()
                    .setMessage("确认取消关注好友")
                    .setPositiveText("确认")
                    .setNegativeText("取消")
                    .setPositiveListener((dialog, which) -> {
                        getPresenter().attention(mMemberId, false);
                        mAddFriendDialog.dismiss();
                    })
                    .setNegativeListener((dialog, which) -> mAddFriendDialog.dismiss());
        }
        mAddFriendDialog.show(getSupportFragmentManager());
    }

    /**
     * Adjust mode spreads the titles across the width. Each title tap selects its ViewPager page,
     * and ViewPagerHelper.bind feeds page changes back to the indicator.
     */
    private void initMagicindicator() {
        mTablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdjustMode(true);

        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title array, the same source the pager adapter
                // uses, so tabs and pages stay in step.
                return title == null ? 0 : title.length;
            }

            /**
             * 设置标题
             */
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(OthersBasicInfoMainActivity.this, R.color.color_text_black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(OthersBasicInfoMainActivity.this, R.color.colorAccent));
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            /**
             * 设置指示器
             */
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(OthersBasicInfoMainActivity.this, R.color.colorAccent));
                return indicator;
            }
        });
        mTablayout.setNavigator(mCommonNavigator);
        /* 使用ViewPagerHelper绑定指示器影响ViewPager */
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    /**
     * Positions 0, 1 and 2 create the data, moment and shop fragments for mMemberId. getCount uses
     * title.length, so a new title needs a matching case or getItem returns null for it.
     */
    class OthersBasicInfoMainAdapter extends FragmentPagerAdapter {

        public OthersBasicInfoMainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            BaseMvpFragment mvpFragment = null;
            switch (i) {
                case 0:
                    mvpFragment = OthersBasicInfoMainDataFragment.newInstance(mMemberId);
                    break;
                case 1:
                    mvpFragment = OthersBasicInfoMainDynamicFragment.newInstance(mMemberId);
                    break;
                case 2:
                    mvpFragment = OthersBasicInfoMainShopFragment.newInstance(mMemberId);
                    break;
            }
            return mvpFragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    private BottomSheetDialog mBottomDialog;
    /**
     * A value other than 0 or 1 makes the menu show a placeholder label, and tapping it only
     * toasts a failure.
     */
    private int mBlacklistModifyType = 0; //0为拉黑，1为移除黑名单

    /**
     * The first item's label depends on mBlacklistModifyType when the dialog is built. After a
     * click the dialog is dismissed and set to null, so the next open rebuilds it with the updated
     * label. Item 1 needs a login and then opens the report options.
     */
    private void showPictureDialog() {
        if (mBottomDialog == null) {

            String blacklistStr = (mBlacklistModifyType == 0) ? "加入黑名单" :
                    ((mBlacklistModifyType == 1) ? "移除黑名单" : "错误信息");
            mBottomDialog = BottomSheetDialog.newInstance()
                    .setData(blacklistStr, "举报")
                    .setOnClickListener((dialog, which) -> {
                        switch (which) {
                            case 0:
                                if (mBlacklistModifyType == 0) {
                                    getPresenter().addToBlack(mMemberId, true);
                                } else if (mBlacklistModifyType == 1) {
                                    getPresenter().removeFromBlack(mMemberId, false);
                                } else {
                                    ToastUtils.showShort("操作失败");
                                }

                                break;
                            case 1:
                                dialog.dismiss();
                                if (isNotLogin()) {
                                    showMessage("请登录后操作");
                                    return;
                                }
                                showReportDialog();
                                break;
                            default:
                                break;
                        }
                        mBottomDialog.dismissAllowingStateLoss();
                        mBottomDialog = null;
                    });
        }
        mBottomDialog.show(getSupportFragmentManager());
    }

    /**
     * The chosen option's text is sent as the report reason. The outcome arrives in reportSuccess
     * or reportFail.
     */
    private void showReportDialog() {
        OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(this, R.array.MYQDisableBySystem))
                .setOnItemSelectedListener((dialog, option, position) -> {
                    getPresenter().report(mMemberId, option);
                })
                .show(getSupportFragmentManager());
    }

    /**
     * The item order must match the position switch in the share dialog listener set in initViews.
     * Moving an entry changes which action a tap runs.
     */
    private List<ShopShareEntity> getShareItemList() {
        List<ShopShareEntity> entities = new ArrayList<>(1);
        entities.add(new ShopShareEntity(R.drawable.share_pengyouquan, getString(R.string.wx_friend_circle)));
        entities.add(new ShopShareEntity(R.drawable.share_wechat, getString(R.string.wx_friends)));
        entities.add(new ShopShareEntity(R.drawable.share_sina_weibo, getString(R.string.sina_weibo)));
        entities.add(new ShopShareEntity(R.drawable.share_tencent_qq, getString(R.string.qq_friend)));
        entities.add(new ShopShareEntity(R.drawable.share_tencent_qzone, getString(R.string.qq_zone)));
        entities.add(new ShopShareEntity(R.drawable.share_copy, getString(R.string.copy_link)));
        entities.add(new ShopShareEntity(R.drawable.share_muyou, getString(R.string.muslim_friend_moment)));
        entities.add(new ShopShareEntity(R.drawable.share_chrome, getString(R.string.browser)));
        return entities;
    }

    /**
     * Shared by the tab indicator and the pager adapter for page count and labels.
     */
    String[] title = {"资料", "动态", "推荐商品"};

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

}
