/*
 * Runs the user's own profile page. The page has a header with avatar, cover, nickname and city,
 * five counters, two unread badges and a list of account links. initViews builds the dialogs and
 * badges. initEvents connects the views to actions, and most of those actions send a logged-out
 * user to LoginActivity. initData then either asks the presenter for count info or resets the page
 * to its logged-out layout. getCountInfoSuccess fills the page for a signed-in user and
 * reloadLogout empties it, and RxBus subscribers call these through the presenter when login,
 * profile, photo or read state changes. modifyType is shared state: it records whether the avatar
 * or the cover is being changed, from the dialogs through the picture selector result to the
 * upload callback.
 */
package com.privovik.imuslim.features.main.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.blankj.utilcode.util.ToastUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.utils.ClipboardUtils;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.dialog.BottomSheetTitleBackDialog;
import com.privovik.core.widgets.dialog.BottomSheetTitleDialog;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.db.RealmHelper;
import com.privovik.imuslim.data.entities.ClickedChangedEvent;
import com.privovik.imuslim.data.entities.CommonunreadnumberEntity;
import com.privovik.imuslim.data.entities.CommonunreadnumberEvent;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.FindDotEntity;
import com.privovik.imuslim.data.entities.LoginInfoChangedEvent;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.ShopShareEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.privovik.imuslim.data.push.JPushHelper;
import com.privovik.imuslim.data.share.JShareHelper;
import com.privovik.imuslim.features.browse.BrowserActivity;
import com.privovik.imuslim.features.main.find.fans.FansListActivity;
import com.privovik.imuslim.features.main.find.footprint.FootprintActivity;
import com.privovik.imuslim.features.main.find.myfriend.MyFriendActivity;
import com.privovik.imuslim.features.main.leavemessage.LeaveMessageActivity;
import com.privovik.imuslim.features.message.MyNoticeActivity;
import com.privovik.imuslim.features.moment.create.CreateShareMomentActivity;
import com.privovik.imuslim.features.moment.list.CollectionListActivity;
import com.privovik.imuslim.features.moment.list.CreatedListActivity;
import com.privovik.imuslim.features.user.AboutActivity;
import com.privovik.imuslim.features.user.FeedbackActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.PrivacyActivity;
import com.privovik.imuslim.features.user.gallery.mine.MyGalleryActivity;
import com.privovik.imuslim.features.user.profile.mine.MyBasicInfoActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.features.visitor.VisitorActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.PictureSelectorHelper;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.privovik.imuslim.widgets.dialog.ShopShareDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the view layer of FindContractV2: the presenter from createPresenter calls back into
 * the public interface methods below, such as getCountInfoSuccess, logout, userLogout and the
 * portrait and unread-number callbacks.
 */
public class FindFragmentV2 extends BaseMvpFragment<FindContractV2.ViewLayer, FindContractV2.Presenter> implements FindContractV2.ViewLayer {

    /**
     * ButterKnife fills these fields from the layout named by getLayoutId, so they are null until
     * the base class binds the view.
     */
    @BindView(R.id.tb_find)
    TitleBar mFindTb;

    @BindView(R.id.v_find_status)
    View mStatusView;

    @BindView(R.id.v_find_avatar_bg)
    AppCompatImageView vFindAvatarBg;

    /**
     * Spinner in the loading overlay; showLoadingView and hideLoadingView start and stop its
     * drawable, and destroyed stops it and drops the reference.
     */
    @BindView(R.id.sk_find_loading)
    SpinKitView skFindLoading;

    @BindView(R.id.ll_find_loading)
    LinearLayout llFindLoading;

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;          //  头像

    @BindView(R.id.tv_nickName)
    AppCompatTextView tvNickName;       //  昵称

    @BindView(R.id.iv_find_modify_cover)
    AppCompatImageView ivFindModifyCover;


    @BindView(R.id.cl_avatar_nickname_container)
    ConstraintLayout clAvatarNicknameContainer;

    @BindView(R.id.tv_info)
    AppCompatTextView tvInfo;           //  所在地区

    @BindView(R.id.tv_find_message)
    AppCompatTextView tvFindMessage;    //  消息

    @BindView(R.id.iv_find_private_message)
    AppCompatImageView ivFindPrivateMessage;

    @BindView(R.id.tv_loading_tips)
    AppCompatTextView tvLoadingTips;

    @BindView(R.id.tv_dynamic_count)
    AppCompatTextView tvDynamicCount;   //  动态

    @BindView(R.id.tv_myfriend_count)
    AppCompatTextView tvFindMyfriendCount; //  朋友

    @BindView(R.id.tv_footprint_count)
    AppCompatTextView tvFootprintCount; //  足迹

    @BindView(R.id.tv_visitor_count)
    AppCompatTextView tvVisitorCount;   //  访客

    @BindView(R.id.tv_fans_count)
    AppCompatTextView tvFansCount; //  粉丝

    @BindView(R.id.tv_find_my_info)
    AppCompatTextView tvFindMyInfo; //  个人信息

    @BindView(R.id.tv_find_my_album)
    AppCompatTextView tvFindMyAlbum; // 我的相册

    @BindView(R.id.tv_find_my_collection)
    AppCompatTextView tvFindMyCollection; //  我的收藏

    @BindView(R.id.tv_find_my_privacy)
    AppCompatTextView tvFindMyPrivacy;      //  隐私设置

    @BindView(R.id.tv_find_my_permission)
    AppCompatTextView tvFindMyPermission;   //  权限设置

    @BindView(R.id.tv_find_my_share)
    AppCompatTextView tvFindMyShare;      //  分享

    @BindView(R.id.tv_find_my_about)
    AppCompatTextView tvFindMyAbout;     //  关于

    @BindView(R.id.tv_find_my_helper)
    AppCompatTextView tvFindMyHelper;    //  反馈帮助

    @BindView(R.id.tv_find_exit)
    AppCompatTextView tvFindExit;        //  注销

    /**
     * Shown only while logged out; reloadLogout and getCountInfoSuccess toggle it against
     * ll_user_info so exactly one of the two is visible.
     */
    @BindView(R.id.tv_find_please_login)
    AppCompatTextView tvFindPleaseLogin; //  请先登录

    @BindView(R.id.ll_find_dynamic)
    LinearLayout llFindDynamic; //  动态

    @BindView(R.id.ll_find_fans)
    LinearLayout llFindFans;// 粉丝

    @BindView(R.id.ll_find_visitor)
    LinearLayout llFindVisitor; //  访客

    @BindView(R.id.ll_find_footprint)
    LinearLayout llFindFootprint;  //  足迹

    @BindView(R.id.ll_find_myfriend)
    LinearLayout llFindMyfriend;    //朋友

    @BindView(R.id.info_layout_1)
    LinearLayout infoLayout1;
    @BindView(R.id.info_layout_2)
    LinearLayout infoLayout2;
    @BindView(R.id.info_layout_3)
    LinearLayout infoLayout3;

    /**
     * Holds the signed-in user's details; hidden by reloadLogout and shown again by
     * getCountInfoSuccess.
     */
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;

    @BindView(R.id.tv_modify)
    AppCompatTextView modify;

    /**
     * Not final: the exit confirmation replaces it with a dialog showing the logout text, and
     * logout() replaces it again with a fresh dialog showing the updating text, so showLoading
     * always shows whichever instance is current.
     */
    private LoadingDialog mLoadingDialog;

    private ConfirmDialog mExitConfirmDialog;
    /**
     * Only read in destroyed, where its Realm change listeners are removed before the Realm is
     * closed.
     */
    private FindDotEntity mFindDotEntity;

    private ShopShareDialog mShopShareDialog;
    private BottomSheetTitleDialog mPictureDialog;
    private BottomSheetDialog mPhotoDialog;
    private BottomSheetTitleBackDialog mBackPictureDialog;
    /**
     * Last known small avatar path, written by getCountInfoSuccess and updatePortraitSuccess and
     * opened by the "view large image" option of the avatar dialog.
     */
    private String smallPhotoPath;

    /**
     * Created once in initViews and then only renumbered: messageBadge follows the unread message
     * count, privateMessageBadge the unread board count.
     */
    private QBadgeView messageBadge;
    private QBadgeView privateMessageBadge;

    /**
     * Posts the delayed logout steps; destroyed clears its queue and nulls it, so a pending logout
     * runnable is dropped when the fragment is destroyed.
     */
    private Handler mHandler = new Handler();

    /**
     * Closed through RealmHelper in destroyed.
     */
    private Realm mRealm;

    /**
     * 0 means the avatar is being changed and 1 means the cover. It is set by the avatar and cover
     * click handlers before any dialog opens, then read by showCameraDialog for the crop ratio, by
     * onActivityResult to choose the upload call, and by updatePortraitSuccess to choose the
     * target image.
     */
    private int modifyType = 0;
    /**
     * Built lazily by showUpdateDialog and reused on later calls, so the message and URL from the
     * first call are kept.
     */
    private ConfirmDialog mUpdateDialog; //版本更新的dialog

    /**
     * Passes an empty arguments bundle; getBundleExtras reads nothing from it.
     */
    public static FindFragmentV2 newInstance() {
        Bundle args = new Bundle();
        FindFragmentV2 fragment = new FindFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_v2;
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
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Lets the status view take the height of the system status bar, because this page draws
        // under a transparent status bar (see getStatusBarColor).
        ImmersionBar.setStatusBarView(mActivity, mStatusView);
        mLoadingDialog = LoadingDialog.newInstance("更新中...").setDialogCancelable(false);
        // Created once here; initEvents attaches its positive listener and destroyed releases it.
        mExitConfirmDialog = ConfirmDialog.newInstance().defaultConfirm("确定退出吗？");
        mShopShareDialog = ShopShareDialog.newInstance();

        // Hides the title bar's right-hand area.
        mFindTb.getRightLayout().setVisibility(View.GONE);

        // The two badges differ only in placement: the message badge sits end-centre with a 40 dp
        // offset, the private message badge end-top with 5 dp offsets.
        messageBadge = createBadge(tvFindMessage);
        privateMessageBadge = createPrivateBadge(ivFindPrivateMessage);

        // The index i is the position in the list from getShareItemList, which initData loads into
        // this dialog. For example, index 6 is the seventh entry (share_muyou), so it goes to
        // shareToMoment, and index 7 is the browser entry. Reordering that list therefore requires
        // changing these cases too.
        mShopShareDialog.setOnItemClickListener((dialogInterface, i) -> {
            mShopShareDialog.dismiss();
            switch (i) {
                case 6://转发到木友圈
                    // Posting to the in-app moment feed needs a session; the external share
                    // targets below do not.
                    if (AppCache.isLogin()) {
                        shareToMoment();
                    } else {
                        showMessage("需要登录");
                    }
                    break;
                case 0://分享到微信朋友圈
                    shareWebsite(JShareHelper.SHARE_WECHAT_CIRCLE);
                    break;
                case 1://分享到微信好友
                    shareWebsite(JShareHelper.SHARE_WECHAT);
                    break;
                case 2://分享到新浪微博
                    shareWebsite(JShareHelper.SHARE_WEIBO);
                    break;
                case 3://分享到QQ
                    shareWebsite(JShareHelper.SHARE_QQ);
                    break;
                case 4://分享到QQ空间
                    shareWebsite(JShareHelper.SHARE_QZONE);
                    break;
                case 5://复制链接
                    // Copies a fixed blurb plus the site link and only confirms with a toast; no
                    // share callback is involved.
                    ClipboardUtils.copyText("穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。 http://www.site.example/");
                    showMessage("复制成功");
                    break;

                case 7://用浏览器打开
                    BrowserActivity.start(getContext(), "http://www.site.example", "穆友圈");
                    break;
            }
        });
    }

    @Override
    protected void initEvents() {
        // singleClick is the base class helper used for every tap on this page. Each gated handler
        // asks the presenter for login state at tap time, so a login or logout that happens later
        // is reflected without rebinding.
        singleClick(tvFindMessage, view -> {
            if (getPresenter().isLogin()) {
                MyNoticeActivity.start(getActivity());
            } else {
                LoginActivity.start(mActivity);
            }
        });

        singleClick(ivFindPrivateMessage, view -> {
            if (getPresenter().isLogin()) {
                LeaveMessageActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }
        });

        singleClick(llFindDynamic, view -> {
            if (getPresenter().isLogin()) {
                CreatedListActivity.startFromMe(getActivity());
            } else {
                LoginActivity.start(mActivity);
            }
        });

        singleClick(llFindMyfriend, view -> {
            if (getPresenter().isLogin()) {
                MyFriendActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }

        });
        //我的足迹跳转
        singleClick(llFindFootprint, view -> {
            if (getPresenter().isLogin()) {
                FootprintActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }

        });
        //我的访客
        singleClick(llFindVisitor, view -> {
            if (getPresenter().isLogin()) {
                VisitorActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }
        });
        //我的粉丝
        singleClick(llFindFans, view -> {
            if (getPresenter().isLogin()) {
                FansListActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }
        });

        //个人信息
        singleClick(tvFindMyInfo, view -> {
            if (getPresenter().isLogin()) {
                MyBasicInfoActivity.start(getActivity());
            } else {
                LoginActivity.start(mActivity);
            }
        });
        //我的相册
        singleClick(tvFindMyAlbum, view -> {
            if (getPresenter().isLogin()) {
                MyGalleryActivity.start(getActivity());
            } else {
                LoginActivity.start(mActivity);
            }
        });
        //我的收藏
        singleClick(tvFindMyCollection, view -> {
            if (getPresenter().isLogin()) {
                CollectionListActivity.start(getActivity());
            } else {
                LoginActivity.start(mActivity);
            }
        });
        //隐私设置
        singleClick(tvFindMyPrivacy, view -> {
            if (getPresenter().isLogin()) {
                PrivacyActivity.start(getActivity());
            } else {
                LoginActivity.start(mActivity);
            }
        });

        //权限设置
        singleClick(tvFindMyPermission, view -> {
            if (getPresenter().isLogin()) {
                // Opens the system "app details" settings screen for this package, where the user
                // can manage the app's permissions; the package: URI is what picks the app.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                LoginActivity.start(mActivity);
            }
        });



        //分享穆友网
        singleClick(tvFindMyShare, view -> {
            // Sharing, About and the login link are the only actions here that don't check login.
            mShopShareDialog.show(getChildFragmentManager());
        });

        //关于我们
        singleClick(tvFindMyAbout, view -> {
            AboutActivity.start(getActivity());
        });

        //帮助
        singleClick(tvFindMyHelper, view -> {
            if (getPresenter().isLogin()) {
                FeedbackActivity.start(getActivity());
            } else {
                LoginActivity.start(mActivity);
            }
        });

        //去登录
        singleClick(tvFindPleaseLogin, view -> {
            LoginActivity.start(getActivity());
        });

        //修改头像
        singleClick(civAvatar, view -> {
            // Unlike the other gated actions, tapping the avatar or cover while logged out does
            // nothing instead of opening the login screen.
            if (getPresenter().isLogin()) {
                // Must be set before the dialog opens because the camera or gallery choice and the
                // later upload both read it.
                modifyType = 0;
                showPictureDialog();
            }
        });

        //修改封面
        singleClick(ivFindModifyCover, view -> {
            if (getPresenter().isLogin()) {
                modifyType = 1;
                showBackgroundPictureDialog();
            }
        });


        //退出登录
        singleClick(tvFindExit, view -> {
            // When already logged out, no logout request is sent; the user only gets a toast.
            if (getPresenter().isLogin()) {
                mExitConfirmDialog.show(getChildFragmentManager());
            } else {
                ToastUtils.showShort("已退出");
            }
        });

        mExitConfirmDialog.setPositiveListener((dialogInterface, i) -> {
            // The loading dialog and the logout call run 100 ms after the confirm click returns. A
            // new LoadingDialog replaces the field, so showLoading shows "退出中..." until logout()
            // puts back the "更新中..." dialog.
            mHandler.postDelayed(() -> {
                mLoadingDialog = LoadingDialog.newInstance("退出中...").setDialogCancelable(false);
                mLoadingDialog.show(getChildFragmentManager());
                getPresenter().logout(getActivity());
            }, 100);
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Loads the eight share entries whose order the item listener in initViews relies on.
        mShopShareDialog.setData(getShareItemList());

        // The loading overlay stays up until getCountInfoSuccess hides it.
        if (getPresenter().isLogin()) {
            showLoadingView();
            //  获取统计信息
            getPresenter().getCountInfo();
        } else {
            reloadLogout();
        }
    }

    /**
     * Each of these RxBus subscribers, here and below, only asks the presenter again; the page
     * itself is redrawn when getCountInfoSuccess comes back.
     */
    @Subscribe(tags = {@Tag("eventRequestLogin")}, thread = EventThread.MAIN_THREAD)
    public void onLogin(String tag) {
        //获取统计信息
        getPresenter().getCountInfo();
    }

    @Subscribe(tags = {@Tag("eventProfileInfoChanged")}, thread = EventThread.MAIN_THREAD)
    public void onProfileInfoChanged(String tag) {
        //获取统计信息
        getPresenter().getCountInfo();
    }

    @Override
    protected void destroyed() {
        // Listeners on the Realm-managed entity are removed before the Realm they belong to is
        // closed.
        if (mFindDotEntity != null) {
            mFindDotEntity.removeAllChangeListeners();
            mFindDotEntity = null;
        }
        RealmHelper.close(mRealm);
        mRealm = null;


        if (mExitConfirmDialog != null) {
            mExitConfirmDialog.clearRefOnDestroy();
            mExitConfirmDialog = null;
        }

        // Stops the spinner animation so it doesn't keep running after the view is gone.
        if (skFindLoading != null) {
            skFindLoading.getIndeterminateDrawable().stop();
            skFindLoading = null;
        }
        // Removing all callbacks cancels a pending exit or logout runnable; without this it could
        // run against a destroyed fragment.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public FindContractV2.Presenter createPresenter() {
        return new FindPresenterImplV2();
    }

    @Override
    public void onlayout() {

    }

    @Override
    protected void initStatusAndNavigationBar(ImmersionBar immersionBar) {
        // Dark status bar icons are needed because the status bar is transparent over the header.
        immersionBar
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(true, 0.2f)
                .init();
        setDarkNavigationIcon(true);
    }

    @Override
    public void initRequestSuccess(VersionEntity entity) {
    }

    @Override
    public void initRequestFail() {

    }

    @Override
    public void showLoading() {
        // Shows whichever LoadingDialog the field holds at the moment (see the field comment).
        mLoadingDialog.show(getChildFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 分享穆友网
     */
    private void shareWebsite(String platform) {
        // Stops early with a "not installed" toast when the target client is missing, so
        // JShareHelper.share is only called for installed clients.
        if (!JShareHelper.isClientValid(platform)) {
            toastShort(JShareHelper.getClientName(platform) + "未安装");
            return;
        }

        // Sends the same title, description, link and icon to every platform; only the platform
        // constant changes. Results go to mShareListener, which only logs errors.
        JShareHelper.share(
                platform,
                JShareHelper.getWebSharaParams(
                        "穆友网，致力于少数人周边。",
                        "穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。",
                        "http://www.site.example/",
                        "https://assets.site.example/main/180.png"
                ),
                mShareListener
        );
    }

    private void shareToMoment() {
        // Passes the same link, text and icon used for external shares, so the created moment
        // matches them.
        CreateShareMomentActivity.startWithBasicType(
                mActivity,
                "http://www.site.example/",
                "穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。",
                "https://assets.site.example/main/180.png"
        );
    }

    private void showLoadingView() {
        // The overlay covers the page during the first count-info request; initData is the only
        // caller.
        llFindLoading.setVisibility(View.VISIBLE);
        skFindLoading.getIndeterminateDrawable().start();
    }

    private void hideLoadingView() {
        llFindLoading.setVisibility(View.GONE);
        skFindLoading.getIndeterminateDrawable().stop();
    }

    /**
     * 获取分享View数据
     */
    private List<ShopShareEntity> getShareItemList() {
        // The order here defines the indices handled in initViews: 0 moments circle, 1 chat
        // friends, 2 microblog, 3 QQ friend, 4 QQ zone, 5 copy link, 6 in-app moment, 7 browser.
        List<ShopShareEntity> content = new ArrayList<>(1);
        content.add(new ShopShareEntity(R.drawable.share_pengyouquan, getString(R.string.wx_friend_circle)));
        content.add(new ShopShareEntity(R.drawable.share_wechat, getString(R.string.wx_friends)));
        content.add(new ShopShareEntity(R.drawable.share_sina_weibo, getString(R.string.sina_weibo)));
        content.add(new ShopShareEntity(R.drawable.share_tencent_qq, getString(R.string.qq_friend)));
        content.add(new ShopShareEntity(R.drawable.share_tencent_qzone, getString(R.string.qq_zone)));
        content.add(new ShopShareEntity(R.drawable.share_copy, getString(R.string.copy_link)));
        content.add(new ShopShareEntity(R.drawable.share_muyou, getString(R.string.muslim_friend_moment)));
        content.add(new ShopShareEntity(R.drawable.share_chrome, getString(R.string.browser)));
        return content;
    }

    /**
     * Makes a small red dot anchored at the top end of a text view, without the white text or text
     * size that the two badge factories below set.
     */
    private QBadgeView createDot(AppCompatTextView textView) {
        QBadgeView qBadgeView = new QBadgeView(mActivity);
        qBadgeView.bindTarget(textView)
                .setShowShadow(false)
                .setGravityOffset(32, 7, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeBackgroundColor(getResColor(R.color.color_dot_red));
        return qBadgeView;
    }

    private QBadgeView createBadge(View view) {
        QBadgeView qBadgeView = new QBadgeView(mActivity);
        qBadgeView.bindTarget(view)
                .setBadgeTextSize(10f, true)
                .setShowShadow(false)
                .setGravityOffset(40, 0, true)
                .setBadgeTextColor(getResColor(R.color.white))
                .setBadgeGravity(Gravity.END | Gravity.CENTER)
                .setBadgeBackgroundColor(getResColor(R.color.color_dot_red));
        return qBadgeView;
    }

    private QBadgeView createPrivateBadge(View view) {
        QBadgeView qBadgeView = new QBadgeView(mActivity);
        qBadgeView.bindTarget(view)
                .setBadgeTextSize(10f, true)
                .setShowShadow(false)
                .setGravityOffset(5, 5, true)
                .setBadgeTextColor(getResColor(R.color.white))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeBackgroundColor(getResColor(R.color.color_dot_red));
        return qBadgeView;
    }

    /**
     * In the badge library a negative number draws a plain dot with no count, while zero
     * (hideBadge) removes the badge.
     */
    private void showDot(QBadgeView qBadgeView) {
        if (qBadgeView != null) {
            qBadgeView.setBadgeNumber(-1);
        }
    }

    private void hideBadge(QBadgeView qBadgeView) {
        if (qBadgeView != null) {
            qBadgeView.setBadgeNumber(0);
        }
    }

    /**
     * Any positive number is drawn as the count, and zero hides the badge, so a zero unread count
     * needs no special case.
     */
    private void showBadge(QBadgeView qBadgeView, int number) {
        if (qBadgeView != null) {
            qBadgeView.setBadgeNumber(number);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getCountInfoSuccess(CountInfoEntity entity) {
        // A null result leaves the loading overlay showing, because hideLoadingView at the end is
        // skipped.
        if (entity == null) {
            return;
        }
        // headerRes stays 0 and backRes keeps the no-sex default unless the sex code matches.
        int headerRes = 0;
        int backRes = R.drawable.default_back_nosex;
        tvFindPleaseLogin.setVisibility(View.GONE);
        ll_user_info.setVisibility(View.VISIBLE);
        ivFindPrivateMessage.setVisibility(View.VISIBLE);
        ivFindModifyCover.setVisibility(View.VISIBLE);
        modify.setVisibility(View.VISIBLE);
        // Sex code "1" picks the male icon and default images, "2" the female ones; any other code
        // gets the neutral icon and sets the neutral cover right away.
        if (entity.getSex().equals("1")) {
            tvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.im_se_man, 0, 0, 0);
            headerRes = R.drawable.default_header_man;
            backRes = R.drawable.default_back_man;
        } else if (entity.getSex().equals("2")) {
            tvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.im_se_woman, 0, 0, 0);
            headerRes = R.drawable.default_header_woman;
            backRes = R.drawable.default_back_woman;
        } else {
            tvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.im_se_nose, 0, 0, 0);
            vFindAvatarBg.setImageResource(R.drawable.default_back_nosex);
        }
        // Remembered so the "view large image" action can open the current avatar.
        smallPhotoPath = entity.getPortrait().getSmallPath();
        ImageLoader.getInstance().loadCircleImage(entity.getPortrait().getSmallPath(), headerRes, civAvatar);


        CountInfoEntity.Cover cover = entity.getCover();
        // The server cover image is loaded only when present, with backRes as its placeholder;
        // otherwise backRes is shown directly. For example, a user with code "2" and no cover gets
        // default_back_woman.
        if (getPresenter().isLogin()) {
            if(cover!=null){
                ImageLoader.getInstance().loadImage(entity.getCover().getSourcePath(), backRes, vFindAvatarBg);
            }else{
                vFindAvatarBg.setImageResource(backRes);
            }

        }

        // basic_status "1" means the profile details may be shown. Any other value shows a name
        // made of a fixed prefix plus the username, an unknown city and all five counters at 0.
        if (!"1".equals(entity.getBasic_status())) {
            tvNickName.setText("用户"+entity.getUsername());
            tvInfo.setText("未知");
            tvDynamicCount.setText("0");
            tvFindMyfriendCount.setText("0");
            tvFansCount.setText("0");
            tvFootprintCount.setText("0");
            tvVisitorCount.setText("0");
        } else {
            // Appending "" turns a null or numeric field into text, so a missing value is shown as
            // "null" rather than throwing.
            tvNickName.setText(entity.getUsername() + "");
            tvInfo.setText(entity.getLive_city() + "");
            tvDynamicCount.setText(entity.getDynamics_number() + "");
            tvFindMyfriendCount.setText(entity.getFriends_number() + "");
            tvFansCount.setText(entity.getFans_number() + "");
            tvFootprintCount.setText(entity.getAccess_number() + "");
            tvVisitorCount.setText(entity.getVisit_number() + "");
        }

        showBadge(messageBadge, entity.getUnread_msg_number());
        // The unread board number arrives as a string and is parsed with Integer.parseInt, so it
        // must be a plain decimal integer; the message count is already an int.
        showBadge(privateMessageBadge, Integer.parseInt(entity.getUnread_bord_number()));

        hideLoadingView();
    }

    @Override
    public void logout() {
        // Local session data and the push alias are cleared first, while the logged-in UI is still
        // visible.
        AppCache.clearLoginInfo();
        JPushHelper.getInstance().deleteAlias();
        LoadingDialog.dismissDialog(mLoadingDialog);
        // Puts back the updating-text loading dialog that the exit confirmation had replaced.
        mLoadingDialog = LoadingDialog.newInstance("更新中...").setDialogCancelable(false);
        // After 500 ms the page is reset to its logged-out layout, and then eventRequestLogOut is
        // broadcast so other screens that subscribe to that tag can clear their data too.
        mHandler.postDelayed(() -> {
            reloadLogout();  //退出登录，清空数据
            RxBus.getDefault().post("eventRequestLogOut", "");
        }, 500);
    }

    /**
     * 分享监听
     */
    private PlatActionListener mShareListener = new PlatActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            LogUtils.e("分享失败了：" + throwable);
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Override
    public void updatePortraitSuccess(PhotoEntity photoEntity) {
        // modifyType decides the target: 0 shows the new small image as the circular avatar,
        // anything else loads it into the header background.
        if (modifyType == 0) {
            smallPhotoPath = photoEntity.getSmallPath();
            ImageLoader.getInstance().loadCircleImage(photoEntity.getSmallPath(), R.drawable.default_header_man, civAvatar);
        } else {
            ImageLoader.getInstance().loadImage(photoEntity.getSmallPath(), R.drawable.default_back_nosex, vFindAvatarBg);
        }
        // The selector's cache files are cleared on success and on failure alike, so cropped
        // temporary images don't pile up.
        PictureSelectorHelper.clearCacheFile(mActivity);
    }

    @Override
    public void updatePortraitFail() {
        PictureSelectorHelper.clearCacheFile(mActivity);
    }


    @Override
    public void getInfoStateSuccess(StateEntity stateEntity) {
        // The returned state entity is not used; this handler only calls AppCache.isBasicStatus.
        AppCache.isBasicStatus();
    }

    @Override
    public void getInfoStateFail() {

    }

    @Override
    public void userLogout() {
        //强制下线
        AppCache.clearLoginInfo();
        RxBus.getDefault().post("eventRequestLogOut", "");
        ConfirmDialog dialog = ConfirmDialog.newInstance().setPositiveText("确定").setMessage("为了保证用户安全，你的账户已处于非活跃状态，请重新登录。");
        dialog.show(getChildFragmentManager());
    }

    /**
     * 头像操作弹框(修改头像、查看大图)
     */
    private void showPictureDialog() {
        // Built on first use and reused, so the listener below is attached only once.
        if (mPictureDialog == null) {
            mPictureDialog = BottomSheetTitleDialog.newInstance()
                    .setTitle("温馨提示\n用户展示头像操作")
                    .setData("修改头像", "查看大图");

            mPictureDialog.setOnClickListener((dialogInterface, position) -> {
                switch (position) {
                    case 0:
                        // Changing the avatar goes on to the camera-or-gallery sheet; modifyType
                        // is already 0 from the avatar click.
                        showCameraDialog();
                        break;
                    case 1:
                        //查看大图
                        ArrayList<String> list = new ArrayList<>();
                        // Opens the image browser with a one-item list holding the remembered
                        // small path, starting at index 0.
                        list.add(smallPhotoPath);
                        ImageBrowseActivity.start(mActivity, list, 0, 0, true);

                        break;
                }

                mPictureDialog.dismissAllowingStateLoss();
            });
        }

        mPictureDialog.show(getChildFragmentManager());
    }

    /**
     * 显示拍照弹框(相机、相册)
     */
    private void showCameraDialog() {
        // Shared by the avatar and cover flows; its listener reads modifyType on each tap, so one
        // instance serves both.
        if (mPhotoDialog == null) {
            mPhotoDialog = BottomSheetDialog.newInstance()
                    .setData(getString(R.string.take_photo), getString(R.string.gallery));
            mPhotoDialog.setOnClickListener((dialogInterface, position) -> {
                switch (position) {
                    case 0:
                        //拍照
                        if (modifyType == 0) {
                            // Avatar crops use a 1:1 ratio and cover crops a 3:2 ratio; both
                            // camera and gallery return through onActivityResult.
                            PictureSelectorHelper.startCameraCrop(FindFragmentV2.this, 1, 1, new ArrayList<>(1));
                        } else {
                            PictureSelectorHelper.startCameraCrop(FindFragmentV2.this, 3, 2, new ArrayList<>(1));
                        }
                        break;
                    case 1:
                        //相册
                        if (modifyType == 0) {
                            PictureSelectorHelper.singlePickCrop(FindFragmentV2.this, 1, 1, new ArrayList<>(1));
                        } else {
                            PictureSelectorHelper.singlePickCrop(FindFragmentV2.this, 3, 2, new ArrayList<>(1));
                        }

                        break;
                }
                mPhotoDialog.dismissAllowingStateLoss();
            });
        }
        mPhotoDialog.show(getChildFragmentManager());
    }

    /**
     * 封面操作弹框(修改封面、我的主页、我的名片)
     */
    private void showBackgroundPictureDialog() {
        if (mBackPictureDialog == null) {
            // The cover sheet offers three options: change the cover, open the user's own public
            // profile, or open the user's card page in the in-app browser.
            mBackPictureDialog = BottomSheetTitleBackDialog.newInstance()
                    .setTitle("温馨提示\n修改主页封面及名片查看操作。")
                    .setData("修改封面", "我的主页", getString(R.string.mycard));

            mBackPictureDialog.setOnClickListener((dialogInterface, position) -> {
                switch (position) {
                    case 0:
                        // modifyType is 1 here because the cover click set it, so the camera sheet
                        // crops 3:2 and the result is uploaded as the cover.
                        showCameraDialog();
                        break;
                    case 1:  //我的主页

                        // The user's own member id opens the same profile screen that other users
                        // see.
                        String member_id = AppCache.getLoginInfo().getMember_id();
                        OthersBasicInfoMainActivity.start(getContext(), member_id);

                        break;
                    case 2: //我的名片
                        String share_url = AppCache.getLoginInfo().getShare_url();//链接

                        String member_id1 = AppCache.getLoginInfo().getMember_id();//id
                        String username = AppCache.getLoginInfo().getUsername();//用户名
                        String smallPath = AppCache.getLoginInfo().getPortrait().getSmallPath();//头像地址
                        String name = null;
                        try {
                             // The username is URL-encoded as UTF-8, because it can hold spaces or
                             // non-ASCII characters that would break the query string. If encoding
                             // throws, name stays null and the link carries "null".
                             name = URLEncoder.encode(username,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Builds the card URL by appending query parameters to the account's share
                        // URL. Only the username is encoded; the member id and the portrait path
                        // are appended as they are.
                        String web_link = share_url + "?member_id=" + member_id1 + "&username=" + name + "&portrait=" + smallPath + "&app_type=Android";
                        BrowserActivity.start(getActivity(), web_link, username);

                        break;
                }

                mBackPictureDialog.dismissAllowingStateLoss();
            });
        }

        mBackPictureDialog.show(getChildFragmentManager());
    }

    public static String gbEncoding(final String gbString) {   //gbString = "测试"
        char[] utfBytes = gbString.toCharArray();   //utfBytes = [测, 试]
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
            String hexB = Integer.toHexString(utfBytes[byteIndex]);   //转换为16进制整型字符串
            // Left-pads with zeros to four hex digits, because Integer.toHexString drops leading
            // zeros; a char never needs more than four digits.
            while (hexB.length() < 4) {
                hexB = "0" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        System.out.println("unicodeBytes is: " + unicodeBytes);
        return unicodeBytes;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful picture-selector result is handled; a cancelled pick or any other
        // request code is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelectorHelper.getSelectedListResult(data);
            if (selectList != null && selectList.size() >= 1) {
                //更新头像
                if (modifyType == 0) {
                    // Uploads the compressed file of the first selection, and modifyType decides
                    // whether it goes to updatePortrait or updateCover.
                    getPresenter().updatePortrait(selectList.get(0).getCompressPath());
                } else {
                    getPresenter().updateCover(selectList.get(0).getCompressPath());
                }
            }
        }
    }

    @Override
    public void getCommongetunreadnumberSuccess(CommonunreadnumberEntity commonunreadnumberEntity) {
        // Updates only the message badge; the private message badge is refreshed only through
        // getCountInfoSuccess.
        if (commonunreadnumberEntity == null) {
            return;
        }
        // 未读信息数
        int i = commonunreadnumberEntity.getUnread_msg_number();
        if (messageBadge != null) {
            showBadge(messageBadge, i);
        }
    }


    @Override
    public void getCommongetunreadnumberFail() {

    }

    /**
     * 清空登录后数据，用于登录失败或者未登录时显示数据
     */
    private void reloadLogout() {
        // Resets the page to its logged-out state: the please-login prompt is shown, the user
        // block and the login-only controls are hidden, both badges are cleared and the five
        // counters are set to 0.
        tvFindPleaseLogin.setVisibility(View.VISIBLE);
        ll_user_info.setVisibility(View.GONE);
        vFindAvatarBg.setImageResource(R.drawable.default_back_nosex);
        // An empty path makes the loader show the generic default portrait.
        ImageLoader.getInstance().loadCircleImage("", R.drawable.user_default_port_image, civAvatar);
        ivFindModifyCover.setVisibility(View.GONE);
        ivFindPrivateMessage.setVisibility(View.GONE);
        modify.setVisibility(View.GONE);
        hideBadge(messageBadge);
        hideBadge(privateMessageBadge);
        tvVisitorCount.setText("0");
        tvFootprintCount.setText("0");
        tvFansCount.setText("0");
        tvFindMyfriendCount.setText("0");
        tvDynamicCount.setText("0");
    }

    /**
     * 登录信息变化
     */
    @Subscribe(tags = {@Tag("eventloginchanged")}, thread = EventThread.MAIN_THREAD)
    public void onLoginInfoChanged(LoginInfoChangedEvent event) {
        // Only the event that marks a first successful profile edit triggers anything: the share
        // entries are reloaded and both count info and info state are requested again.
        if (event.isFristEditSuccess()) {
            //  第一次编辑资料完成后显示
            mShopShareDialog.setData(getShareItemList());

            //  获取统计信息
            getPresenter().getCountInfo();
            getPresenter().getInfoState();

        }
    }

    /**
     * 未读数变化，重新获取未读数
     */
    @Subscribe(tags = {@Tag("eventCommonunreadnumberentityChanged")}, thread = EventThread.MAIN_THREAD)
    public void commonunreadnumberentity(CommonunreadnumberEvent event) {
        // A null event is ignored; otherwise only the unread numbers are fetched again, not the
        // full count info.
        if (event == null) {
            return;
        }
        getPresenter().getCommongetunreadnumber();
    }


    /**
     * 是否显示版本更新的dialog
     *
     * @param content content
     */
    private void showUpdateDialog(String content, String updateUrl) {
        // Falls back to default text when content is empty.
        if (mUpdateDialog == null) {
            mUpdateDialog = ConfirmDialog.newInstance()
                    .setTitle("发现新版本")
                    .setMessage(TextUtils.isEmpty(content) ? "版本更新啦~" : content)
                    .setPositiveText("更新")
                    .setNegativeText("取消")
                    .setPositiveListener((dialogInterface, i) -> {
                        // Opens the update link in the system browser, falling back to the site
                        // root when updateUrl is empty. The dialog is dismissed in both branches,
                        // so "cancel" doesn't leave it on screen.
                        BasicUtils.openSystemBrowser(mActivity,
                                TextUtils.isEmpty(updateUrl) ? "http://www.site.example/" : updateUrl);
                        mUpdateDialog.dismiss();
                    })
                    .setNegativeListener((dialogInterface, i) -> mUpdateDialog.dismiss());
        }

        mUpdateDialog.show(getChildFragmentManager());
    }


    /**
     * 头像更新成功，重新获取统计信息
     *
     * @param entity {@link PhotoEntity}
     */
    @Subscribe(tags = {@Tag("eventUpdatePortraitSuccess")}, thread = EventThread.MAIN_THREAD)
    public void onPortraitUpdated(PhotoEntity entity) {
        // Asks for count info again so the header shows the new avatar and counters from the
        // server.
        getPresenter().getCountInfo();
    }

    /**
     * 刷新照片列表
     *
     * @param tag tag
     */
    @Subscribe(tags = {@Tag("refreshPhotoList")}, thread = EventThread.MAIN_THREAD)
    public void onRefreshPhotoList(String tag) {
        // Refreshes the counters after the photo list changes.
        getPresenter().getCountInfo();
    }

    /**
     * 赞我和评论的点击状态改变，重新获取统计信息。
     *
     * @param event {@link ClickedChangedEvent}
     */
    @Subscribe(tags = {@Tag("eventTalkBoardRead")}, thread = EventThread.MAIN_THREAD)
    public void onTalkRead(ClickedChangedEvent event) {
        // Refreshes the counts when the read state of likes and comments changes, so the unread
        // badges drop after the user reads them.
        getPresenter().getCountInfo();
    }

    /**
     * 退出登录，清空数据
     *
     * @param tag 标识
     */
    @Subscribe(tags = {@Tag("eventRequestLogOut")}, thread = EventThread.MAIN_THREAD)
    public void onLogout(String tag) {
        // Handles eventRequestLogOut, which logout() and userLogout() both post, by resetting the
        // page to its logged-out layout.
        reloadLogout();
    }
}
