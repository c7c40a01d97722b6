/*
 * Drives a main tab that shows a profile header (avatar, nickname, introduction, VIP card), three
 * counters, badges on entry rows and a share sheet. Startup flows from initData through a location
 * permission request to the presenter's initRequest, then initRequestSuccess or initRequestFail,
 * then handleLoginState, and finally loginState, which either resets the header, opens the
 * profile-completion screen, or loads status, user info and counts. Counts are stored through
 * FindDotHelper in a Realm object whose change listener keeps the badges current. That makes
 * mRealm and mFindDotEntity shared state that is opened lazily and released on logout or destroy.
 * RxBus events re-enter the same presenter calls.
 */
package com.privovik.imuslim.features.main.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.blankj.utilcode.util.LogUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.utils.ClipboardUtils;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.db.FindDotHelper;
import com.privovik.imuslim.data.db.RealmHelper;
import com.privovik.imuslim.data.entities.ClickedChangedEvent;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.FindDotEntity;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;
import com.privovik.imuslim.data.entities.ShopShareEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.UserInfoEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.privovik.imuslim.data.share.JShareHelper;
import com.privovik.imuslim.features.main.find.attention.AttentionActivity;
import com.privovik.imuslim.features.main.find.footprint.FootprintActivity;
import com.privovik.imuslim.features.main.leavemessage.LeaveMessageActivity;
import com.privovik.imuslim.features.message.SystemMessageActivity;
import com.privovik.imuslim.features.moment.MomentActivity;
import com.privovik.imuslim.features.moment.create.CreateShareMomentActivity;
import com.privovik.imuslim.features.recharge.PreRechargeActivity;
import com.privovik.imuslim.features.shop.ShopActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.UserCenterActivity;
import com.privovik.imuslim.features.visitor.VisitorActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.PictureSelectorHelper;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.privovik.imuslim.widgets.dialog.ShopShareDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class FindFragment extends BaseMvpFragment<FindContract.ViewLayer, FindContract.Presenter> implements FindContract.ViewLayer {

    /**
     * Views injected by ButterKnife from fragment_find, so none of them can be used before
     * initViews runs.
     */
    @BindView(R.id.v_find_status) View mStatusView;
    @BindView(R.id.civ_avatar) CircleImageView mAvatarIv;
    @BindView(R.id.tv_nickName) AppCompatTextView mNicknameTv;
    @BindView(R.id.tv_introduction) AppCompatTextView mIntroductionTv;
    @BindView(R.id.tv_footprint) AppCompatTextView mFootprintTv;
    @BindView(R.id.tv_visitor) AppCompatTextView mVisitorTv;
    @BindView(R.id.tv_attention) AppCompatTextView mAttentionTv;
    @BindView(R.id.v_find_avatar_bg) AppCompatImageView mSexBgIv;
    @BindView(R.id.iv_vip_crown) AppCompatImageView mCrownIv;
    @BindView(R.id.tv_vip_type) AppCompatTextView mVipTypeTv;
    @BindView(R.id.iv_vip_type_bg) AppCompatImageView mVipTypeBgIv;
    @BindView(R.id.ll_find_footprint) LinearLayout mFootprintContainer;
    @BindView(R.id.ll_find_visitor) LinearLayout mVisitorContainer;
    @BindView(R.id.ll_find_attention) LinearLayout mAttentionContainer;
    @BindView(R.id.tb_find) TitleBar mFindTb;
    @BindView(R.id.tv_muslim_friend_moment) AppCompatTextView mMFMomentTv;
    @BindView(R.id.tv_muslim_friend_shop) AppCompatTextView mMFShopTv;
    @BindView(R.id.tv_user_center) AppCompatTextView mUserCenterTv;
    @BindView(R.id.tv_find_message) AppCompatTextView mMessageTv;
    @BindView(R.id.tv_leave_a_message) AppCompatTextView mLAMessageTv;
    @BindView(R.id.tv_find_share) AppCompatTextView mShareTv;
    @BindView(R.id.sk_find_loading) SpinKitView mLoadingView;
    @BindView(R.id.ll_find_loading) LinearLayout mInitLoadingContainer;

    /**
     * Opened lazily by handleCount and closed by destroyed and onLogout; null means no instance is
     * open, and the next handleCount with data opens one again.
     */
    private Realm mRealm;
    /**
     * Live Realm object that carries the badge change listener; its listeners are always removed
     * before it is replaced or dropped, so updates do not fire twice or after close.
     */
    private FindDotEntity mFindDotEntity;
    private LoadingDialog mLoadingDialog;
    private BottomSheetDialog mPictureDialog;
    /**
     * Built on the first showUpdateDialog call and reused afterwards.
     */
    private ConfirmDialog mUpdateDialog;

    /**
     * Badges for the moment, shop and user-center rows show only a bare dot; the message and
     * leave-message badges show a number.
     */
    QBadgeView mMFMomentBv;
    QBadgeView mMFShopBv;
    QBadgeView mUserCenterBv;
    QBadgeView mMessageBv;
    QBadgeView mLAMessageBv;
    QBadgeView mShareBv;

    /**
     * The argument bundle is empty; getBundleExtras reads nothing from it.
     */
    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public FindContract.Presenter createPresenter() {
        return new FindPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initStatusAndNavigationBar(ImmersionBar immersionBar) {
        immersionBar.navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(true, 0.2f)
                .init();
        setDarkNavigationIcon(true);
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // 状态栏高度
        ImmersionBar.setStatusBarView(mActivity, mStatusView);

        // Loading
        mLoadingDialog = LoadingDialog.newInstance("更新中...").setDialogCancelable(false);

        // 分享弹窗
        mShopShareDialog = ShopShareDialog.newInstance();

        // The first three rows get dot-style badges and the two message rows get numeric badges,
        // matching how handleBadge later fills them.
        mMFMomentBv = createDot(mMFMomentTv);
        mMFShopBv = createDot(mMFShopTv);
        mUserCenterBv = createDot(mUserCenterTv);
        mMessageBv = createBadge(mMessageTv);
        mLAMessageBv = createBadge(mLAMessageTv);
        // The recharge entry stays hidden until initRequestSuccess decides whether VIP is enabled.
        mFindTb.getRightLayout().setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        // 充值
        singleClick(mFindTb.getRightLayout(), o -> {
            if (getPresenter().isLogin()) {
                PreRechargeActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }
        });
        // 穆斯林朋友圈
        singleClick(mMFMomentTv, o -> MomentActivity.start(mActivity));
        // 穆友商城
        singleClick(mMFShopTv, o -> ShopActivity.start(mActivity));
        // 用户中心
        singleClick(mUserCenterTv, o -> {
            if (getPresenter().isLogin()) {
                UserCenterActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }
        });
        // 系统消息
        singleClick(mMessageTv, o -> SystemMessageActivity.start(mActivity));
        // 留言
        singleClick(mLAMessageTv, o -> {
            if (getPresenter().isLogin()) {
                LeaveMessageActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }
        });
        // 足迹
        singleClick(mFootprintContainer, o -> {
            if (getPresenter().isLogin()) {
                FootprintActivity.start(mActivity);
            }
        });
        // 访客
        singleClick(mVisitorContainer, o -> {
            if (getPresenter().isLogin()) {
                VisitorActivity.start(mActivity);
            }
        });
        // 关注的人
        singleClick(mAttentionContainer, o -> {
            if (getPresenter().isLogin()) {
                AttentionActivity.start(mActivity);
            }
        });
        // 点击昵称 登录
        singleClick(mNicknameTv, o -> {
            if (!getPresenter().isLogin()) {
                LoginActivity.start(mActivity);
            }
        });
        // 更换头像
        singleClick(mAvatarIv, o -> {
            if (getPresenter().isLogin()) {
                showPictureDialog();
            }
        });

        // 分享
        mShopShareDialog.setOnItemClickListener((dialog, position) -> {
            // The sheet is dismissed before any branch, including the early return for a
            // logged-out user at position 6.
            mShopShareDialog.dismiss();
            switch (position) {
                case 0:
                    shareWebsite(JShareHelper.SHARE_WECHAT_CIRCLE);
                    break;
                case 1:
                    shareWebsite(JShareHelper.SHARE_WECHAT);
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
                    ClipboardUtils.copyText("穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。 http://www.site.example/");
                    showMessage("复制成功");
                    break;
                case 6:
                    // The copy-link branch needs no login, but sharing into the in-app moment
                    // screen checks login through AppCache rather than the presenter.
                    if (!AppCache.isLogin()) {
                        showMessage("需要登录");
                        return;
                    }
                    shareToMoment();
                    break;
                default:
                    break;
            }
        });

        singleClick(mShareTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mShopShareDialog.show(getChildFragmentManager());
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The logged-out header and the full-screen spinner are shown first; the spinner stays up
        // until loginState hides it.
        reloadLogout();
        showLoadingView();
        // Both callbacks only react when more than one permission is reported (the two location
        // permissions). The first callback passes true in that case and false otherwise; the
        // second passes false. Either path leads to initRequestSuccess or initRequestFail.
        requestPermission((permissions) -> {
            if (permissions != null && permissions.size() > 1) {
                getPresenter().initRequest(mActivity, true);
            } else {
                getPresenter().initRequest(mActivity, false);
            }
        }, (permissions) -> {
            if (permissions != null && permissions.size() > 1) {
                getPresenter().initRequest(mActivity, false);
            }
        }, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});

        // Fills the share sheet whose item positions the click listener in initEvents maps to
        // actions.
        mShopShareDialog.setData(getShareItemList());
    }

    @Override
    protected void destroyed() {
        // Listeners are removed before the Realm is closed so no callback runs on a closed
        // instance.
        if (mFindDotEntity != null) {
            mFindDotEntity.removeAllChangeListeners();
            mFindDotEntity = null;
        }
        RealmHelper.close(mRealm);
        mRealm = null;
        // The spinner animation is stopped here because showLoadingView may have started it
        // without hideLoadingView ever running.
        if (mLoadingView != null) {
            mLoadingView.getIndeterminateDrawable().stop();
            mLoadingView = null;
        }
    }

    private QBadgeView createDot(AppCompatTextView target) {
        QBadgeView dot = new QBadgeView(mActivity);
        // Offsets are given in dp (the true flag); with no text settings the badge is meant to
        // show only as a dot.
        dot.bindTarget(target).setShowShadow(false)
                .setGravityOffset(32, 7, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeBackgroundColor(getResColor(R.color.color_dot_red));
        return dot;
    }

    private QBadgeView createBadge(AppCompatTextView target) {
        QBadgeView badge = new QBadgeView(mActivity);
        // Text size 10 is in sp and the offsets 20 and 5 are in dp, placing the number closer to
        // the label corner than the dot badges.
        badge.bindTarget(target).setBadgeTextSize(10, true)
                .setShowShadow(false)
                .setGravityOffset(20, 5, true)
                .setBadgeTextColor(getResColor(R.color.white))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeBackgroundColor(getResColor(R.color.color_dot_red));
        return badge;
    }

    private void showDot(QBadgeView badgeView) {
        if (badgeView != null) {
            // In QBadgeView a negative number draws a dot without a count, while 0 hides the
            // badge.
            badgeView.setBadgeNumber(-1);
        }
    }

    private void hideBadge(QBadgeView badgeView) {
        if (badgeView != null) {
            badgeView.setBadgeNumber(0);
        }
    }

    private void showBadge(QBadgeView badgeView, int number) {
        if (badgeView != null) {
            badgeView.setBadgeNumber(number);
        }
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show(getChildFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    /**
     * Same cleanup as destroyed, but the fragment stays alive; clearing mRealm lets a later
     * handleCount open a fresh instance.
     */
    @Subscribe(tags = {@Tag("eventRequestLogOut")}, thread = EventThread.MAIN_THREAD)
    public void onLogout(String unused) {
        if (mFindDotEntity != null) {
            mFindDotEntity.removeAllChangeListeners();
            mFindDotEntity = null;
        }
        RealmHelper.close(mRealm);
        mRealm = null;
        reloadLogout();
    }

    @Subscribe(tags = {@Tag("eventRequestLogin")}, thread = EventThread.MAIN_THREAD)
    public void onLogin(String unused) {
        // Login and profile completion both rerun the presenter's login check, which calls back
        // into loginState.
        getPresenter().handleLoginState();
    }

    @Subscribe(tags = {@Tag("eventUserInfoComplete")}, thread = EventThread.MAIN_THREAD)
    public void onUserInfoComplete(UserInfoEntity unused) {
        getPresenter().handleLoginState();
    }

    @Override
    public void loginState(boolean isInfoComplete) {
        // Three outcomes: logged in with incomplete info opens the profile-completion screen;
        // logged in and complete loads status, user info and counts; logged out resets the header
        // and zeroes counts. In every case the initial spinner is hidden afterwards.
        if (getPresenter().isLogin() && !isInfoComplete) {
            // 需要补全信息
            FirstEditActivity.start(mActivity);
        } else if (getPresenter().isLogin()) {
            // 已经登录并且全部信息填写完整
            getPresenter().getInfoState();
            getPresenter().loadUserInfo();
            getPresenter().getCountInfo();
        } else {
            reloadLogout();
            handleCount(null);
        }
        hideLoadingView();
    }

    @Override
    public void loadUserInfoSuccess(LoginEntity loginEntity) {
        if (loginEntity == null) {
            return;
        }
        // The sex value 1 selects the male background; any other value, including unset, falls
        // back to the female one.
        ImageLoader.getInstance().loadCircleImage(loginEntity.getPortraitSmall(), R.drawable.default_header_man, mAvatarIv);
        mNicknameTv.setText(loginEntity.getUsername());
        if (loginEntity.getSex() == 1) {
            mSexBgIv.setImageResource(R.drawable.default_back_man);
        } else {
            mSexBgIv.setImageResource(R.drawable.default_back_woman);
        }
        mIntroductionTv.setText(loginEntity.getSelf_introduce());
        handleVipType();
    }

    @Override
    public void getCountInfoSuccess(CountInfoEntity countInfoEntity) {
        // Each count refresh also reloads user info, so the header and counters update together.
        getPresenter().loadUserInfo();
        handleCount(countInfoEntity);
    }

    @Override
    public void getInfoStateSuccess(StateEntity stateEntity) {
        // Completion is checked against the cached basic status rather than the returned entity;
        // the VIP display is refreshed only when the profile is complete.
        if (!AppCache.isBasicStatus()) {
            FirstEditActivity.start(mActivity);
        } else {
            handleVipType();
        }
        if (stateEntity != null && !stateEntity.isUserEnable()) {
            // 账户被封禁
            RxBus.getDefault().post("eventRequestLogOut", "");
            showMessage("您已经被封禁了~");
        }
    }

    @Override
    public void getInfoStateFail() {

    }

    @Override
    public void initRequestSuccess(VersionEntity versionEntity) {
        if (versionEntity != null) {
            // INVISIBLE rather than GONE keeps the title bar's right-side space reserved when VIP
            // is off.
            mFindTb.getRightLayout().setVisibility(versionEntity.isVipStart() ? View.VISIBLE : View.INVISIBLE);
            if (BasicUtils.isMatchUpdate(versionEntity.getAndroid_version())) {
                showUpdateDialog(versionEntity.getAndroid_update_content(), versionEntity.getAndroid_download_url());
            }
        }
        // Success and failure both continue with the login check and post the same tag, so
        // listeners of eventInitRequestSuccess cannot tell the two apart.
        getPresenter().handleLoginState();
        RxBus.getDefault().post("eventInitRequestSuccess", "");
    }

    @Override
    public void initRequestFail(String message) {
        getPresenter().handleLoginState();
        RxBus.getDefault().post("eventInitRequestSuccess", "");
    }

    @Override
    public void updatePortraitSuccess(PhotoEntity entity) {
        ImageLoader.getInstance().loadCircleImage(entity.getSmallPath(), R.drawable.default_header_man, mAvatarIv);
        // The crop cache is cleared on both success and failure so temporary image files do not
        // pile up.
        PictureSelectorHelper.clearCacheFile(mActivity);
    }

    @Override
    public void updatePortraitFail() {
        PictureSelectorHelper.clearCacheFile(mActivity);
    }

    @Override
    public void userLogout() {
        // Login data is cleared before the logout event is posted, so subscribers already see a
        // logged-out AppCache.
        AppCache.clearLoginInfo();
        RxBus.getDefault().post("eventRequestLogOut", "");
        ConfirmDialog.newInstance()
                .setPositiveText("确定")
                .setMessage("为了保证用户安全，你的账户已处于非活跃状态，请重新登录。")
                .show(getChildFragmentManager());
    }

    /**
     * 重置退出登录状态下的界面
     */
    private void reloadLogout() {
        // Hides the VIP card, restores the logo avatar with a white border and default texts, and
        // zeroes counts and badges through handleCount(null).
        toggleVipIcon(false);
        ImageLoader.getInstance().loadCircleImage("", R.drawable.ic_logo, mAvatarIv);
        mNicknameTv.setText("点击登录");
        mNicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        mIntroductionTv.setText("穆友网，致力于少数人周边。");
        mSexBgIv.setImageResource(R.drawable.default_back_nosex);
        mAvatarIv.setBorderColor(getResColor(R.color.color_white));
        handleCount(null);
    }

    private void handleVipType() {
        // When VIP is not started globally, every user's header looks non-VIP, whatever getVipType
        // returns.
        if (!AppCache.isVipStarted()) {
            toggleVipIcon(false);
            mAvatarIv.setBorderColor(getResColor(R.color.color_white));
            return;
        }
        // Types 1, 2 and 3 map to the month, quarter and year cards; any other value shows the
        // normal card.
        switch (getPresenter().getVipType()) {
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
                // The crown is shown by toggleVipIcon and then hidden on the next line, so these
                // two calls must stay in this order.
                toggleVipIcon(true);
                mCrownIv.setVisibility(View.GONE);
                mAvatarIv.setBorderColor(getResColor(R.color.color_white));
                mVipTypeTv.setText(R.string.vip_card_of_normal);
                mVipTypeBgIv.setImageResource(R.drawable.normal_vip);
                break;
        }
    }

    private void toggleVipIcon(boolean show) {
        mVipTypeTv.setVisibility(show ? View.VISIBLE : View.GONE);
        mVipTypeBgIv.setVisibility(show ? View.VISIBLE : View.GONE);
        mCrownIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void handleCount(CountInfoEntity countInfoEntity) {
        if (countInfoEntity != null) {
            // Count data is first stored in Realm and the badges are then driven from the stored
            // object, not from countInfoEntity directly.
            if (mRealm == null) {
                mRealm = FindDotHelper.getRealmInstance();
            }
            FindDotHelper.insertOrUpdate(mRealm, countInfoEntity);

            // Any earlier listener is dropped before a new one is attached; otherwise each refresh
            // would add one more listener and handleBadge would run repeatedly.
            if (mFindDotEntity != null) {
                mFindDotEntity.removeAllChangeListeners();
                mFindDotEntity = null;
            }
            mFindDotEntity = FindDotHelper.findDot(mRealm);
            mFindDotEntity.addChangeListener(new RealmChangeListener<RealmModel>() {
                @Override
                public void onChange(RealmModel element) {
                    if (element instanceof FindDotEntity) {
                        handleBadge((FindDotEntity) element);
                    }
                }
            });

            mFootprintTv.setText(String.valueOf(countInfoEntity.getAccess_number()));
            mVisitorTv.setText(String.valueOf(countInfoEntity.getVisit_number()));
            mAttentionTv.setText(String.valueOf(countInfoEntity.getAttention_number()));
            // Called directly so the badges reflect the stored values now, without waiting for a
            // Realm change notification.
            handleBadge(mFindDotEntity);
        } else {
            // Logged-out or missing data zeroes all three counters and hides the four badges that
            // handleBadge manages; the user-center dot is not touched here.
            mFootprintTv.setText("0");
            mVisitorTv.setText("0");
            mAttentionTv.setText("0");

            hideBadge(mMFMomentBv);
            hideBadge(mMFShopBv);
            hideBadge(mMessageBv);
            hideBadge(mLAMessageBv);
        }
    }

    private void handleBadge(FindDotEntity dotEntity) {
        // A null entity gives number 0 to each badge, which hides all four.
        if (dotEntity == null) {
            showBadge(mMFMomentBv, 0);
            showBadge(mMFShopBv, 0);
            showBadge(mMessageBv, 0);
            showBadge(mLAMessageBv, 0);
            return;
        }
        // Moment and shop use dots, so only whether the count is above zero matters. The message
        // badges show the raw count; a negative count would display as a dot.
        if (dotEntity.getMomentCount() > 0) {
            showDot(mMFMomentBv);
        } else {
            hideBadge(mMFMomentBv);
        }
        if (dotEntity.getShopCount() > 0) {
            showDot(mMFShopBv);
        } else {
            hideBadge(mMFShopBv);
        }
        showBadge(mMessageBv, dotEntity.getSysMsgCount());
        showBadge(mLAMessageBv, dotEntity.getMessageCount());
    }

    @Subscribe(tags = {@Tag("eventVipRechargeSuccess")}, thread = EventThread.MAIN_THREAD)
    public void onVipPaySuccess(SearchRechargeEntity entity) {
        getPresenter().loadUserInfo();
    }

    @Subscribe(tags = {@Tag("eventUpdatePortraitSuccess")}, thread = EventThread.MAIN_THREAD)
    public void onPortraitUpdated(PhotoEntity entity) {
        getPresenter().loadUserInfo();
    }

    @Subscribe(tags = {@Tag("eventProfileInfoChanged")}, thread = EventThread.MAIN_THREAD)
    public void onProfileInfoChanged(String tag) {
        getPresenter().loadUserInfo();
    }

    @Subscribe(tags = {@Tag("eventAttentionCountChanged")}, thread = EventThread.MAIN_THREAD)
    public void onAttentionCountChanged(ClickedChangedEvent entity) {
        // Only events with clickedPosition -1 adjust the counter; other positions are ignored
        // here.
        if (entity == null) {
            return;
        }
        if (entity.getClickedPosition() != -1) {
            return;
        }
        // The counter is updated locally without a server call. For example, text "5" with state 1
        // becomes "6", and any other state gives "4". Non-numeric text is only logged.
        String countText = mAttentionTv.getText() == null ? "0" : mAttentionTv.getText().toString();
        try {
            int count = Integer.parseInt(countText);
            count = entity.getState() == 1 ? count + 1 : count - 1;
            mAttentionTv.setText(String.valueOf(count));
        } catch (NumberFormatException e) {
            LogUtils.e(e);
        }
    }

    @Subscribe(tags = {@Tag("eventTalkBoardReceived")}, thread = EventThread.MAIN_THREAD)
    public void onTalkBoardReceived(String unused) {
        getPresenter().getCountInfo();
    }

    // 更换头像相关

    private void showPictureDialog() {
        // The sheet is built once and reused. Position 0 opens the camera and 1 opens the gallery,
        // both with a 1:1 crop and an empty preselected list.
        if (mPictureDialog == null) {
            mPictureDialog = BottomSheetDialog.newInstance()
                    .setData(getString(R.string.take_photo),
                            getString(R.string.gallery))
                    .setOnClickListener((dialog, position) -> {
                        switch (position) {
                            case 0:
                                PictureSelectorHelper.startCameraCrop(FindFragment.this, 1, 1, new ArrayList<>(1));
                                break;
                            case 1:
                                PictureSelectorHelper.singlePickCrop(FindFragment.this, 1, 1, new ArrayList<>(1));
                                break;
                            default:
                                break;
                        }
                        // dismissAllowingStateLoss avoids a state-loss exception if the picker
                        // activity starts after the fragment state has been saved.
                        mPictureDialog.dismissAllowingStateLoss();
                    });
        }
        mPictureDialog.show(getChildFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: 图片选择请求码, -1: 成功
        if (requestCode == 188 && resultCode == -1) {
            // Only the first selected item's compressed path is uploaded; an empty or null result
            // does nothing.
            List<LocalMedia> mediaList = PictureSelectorHelper.getSelectedListResult(data);
            if (mediaList == null || mediaList.size() < 1) {
                return;
            }
            getPresenter().updatePortrait(mediaList.get(0).getCompressPath());
        }
    }

    // 分享

    private ShopShareDialog mShopShareDialog;
    /**
     * Only share errors are logged; completion and cancel are ignored.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            LogUtils.e("分享失败了："+throwable);
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * Item order defines the positions handled in the share sheet listener: five platforms, copy
     * link, then the in-app moment share.
     */
    private List<ShopShareEntity> getShareItemList() {
        List<ShopShareEntity> entityList = new ArrayList<>(1);
        entityList.add(new ShopShareEntity(R.drawable.share_pengyouquan, getString(R.string.wx_friend_circle)));
        entityList.add(new ShopShareEntity(R.drawable.share_wechat, getString(R.string.wx_friends)));
        entityList.add(new ShopShareEntity(R.drawable.share_sina_weibo, getString(R.string.sina_weibo)));
        entityList.add(new ShopShareEntity(R.drawable.share_tencent_qq, getString(R.string.qq_friend)));
        entityList.add(new ShopShareEntity(R.drawable.share_tencent_qzone, getString(R.string.qq_zone)));
        entityList.add(new ShopShareEntity(R.drawable.share_copy, getString(R.string.copy_link)));
        entityList.add(new ShopShareEntity(R.drawable.share_muyou, getString(R.string.muslim_friend_moment)));
        return entityList;
    }

    private void shareWebsite(String platform) {
        // The platform's client app is checked first; if it is missing, a toast names it and
        // nothing is shared.
        if (!JShareHelper.isClientValid(platform)) {
            toastShort(JShareHelper.getClientName(platform) + "未安装");
            return;
        }
        JShareHelper.share(platform,
                JShareHelper.getWebSharaParams(
                        "穆友网，致力于少数人周边。",
                        "穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。",
                        "http://www.site.example/",
                        "https://cdn.site.example/main/180.png"), mShareListener);
    }

    private void shareToMoment() {
        // Opens the in-app moment composer prefilled with the same link, description and image
        // used for external sharing.
        CreateShareMomentActivity.startWithBasicType(
                mActivity,
                "http://www.site.example/",
                "穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。",
                "https://cdn.site.example/main/180.png");
    }

    private void showUpdateDialog(String updateLog, String downloadUrl) {
        // Because the dialog is built only on the first call, its message and download link come
        // from that call's arguments. Empty values fall back to a default message and the site
        // address.
        if (mUpdateDialog == null) {
            mUpdateDialog = ConfirmDialog.newInstance()
                    .setTitle("发现新版本")
                    .setMessage(TextUtils.isEmpty(updateLog) ? "版本更新啦~" : updateLog)
                    .setPositiveText("更新")
                    .setNegativeText("取消")
                    .setPositiveListener((di, i) -> {
                        BasicUtils.openSystemBrowser(mActivity,
                                TextUtils.isEmpty(downloadUrl) ? "http://www.site.example/" : downloadUrl);
                        mUpdateDialog.dismiss();
                    })
                    .setNegativeListener((di, i) -> {
                        mUpdateDialog.dismiss();
                    });
        }
        mUpdateDialog.show(getChildFragmentManager());
    }

    private void showLoadingView() {
        // Starts the SpinKit drawable animation together with showing the container;
        // hideLoadingView and destroyed stop it.
        mInitLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingView.getIndeterminateDrawable().start();
    }

    private void hideLoadingView() {
        mInitLoadingContainer.setVisibility(View.GONE);
        mLoadingView.getIndeterminateDrawable().stop();
    }
}
