/*
 * Shows a web page with a share sheet and an optional action button. start stores the URL, image
 * URL, title, body text and a numeric type in the Intent, and getBundleExtras copies them into
 * fields that the rest of the class reads. mType picks the button text in initData, the action in
 * the button click, and the moment type in shareToMoment. The dialog built in initViews lists
 * seven entries. The click switch in initEvents maps their positions to JShare targets, to copying
 * the link, or to posting to in-app moments.
 */
package com.privovik.imuslim.features.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.blankj.utilcode.util.LogUtils;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseWebBrowserActivity;
import com.privovik.core.utils.ClipboardUtils;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.OpenHelper;
import com.privovik.imuslim.data.entities.CommonunreadnumberEvent;
import com.privovik.imuslim.data.entities.ShopShareEntity;
import com.privovik.imuslim.data.share.JShareHelper;
import com.privovik.imuslim.features.moment.create.CreateShareMomentActivity;
import com.privovik.imuslim.features.recharge.RechargeActivity;
import com.privovik.imuslim.widgets.WebLayout;
import com.privovik.imuslim.widgets.dialog.ShopShareDialog;
import com.just.agentweb.IWebLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 带分享弹窗的网页浏览；按类型显示打开淘宝、天猫、京东或充值按钮
 */
public class NormalBrowseActivity extends
        BaseWebBrowserActivity<NormalBrowseContract.ViewLayer, NormalBrowseContract.Presenter>
        implements NormalBrowseContract.ViewLayer {

    /**
     * Extra keys written by start and read back in getBundleExtras; both sides must use the same
     * strings.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_IMG_URL = "KEY_IMG_URL";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    /**
     * Used when start is called without a title and when the title extra is absent or null.
     */
    private static final String DEFAULT_TITLE = "穆友网";

    @BindView(R.id.tb_normal_browse)
    TitleBar mBrowseTb;
    @BindView(R.id.btn_normal_browse_type)
    Button mButtonShopType;
    @BindView(R.id.fl_normal_browse_container)
    FrameLayout mWebContainerLayout;

    /**
     * These initial values apply when the Intent carries no extras at all.
     */
    private String mUrl = "";
    private String mTitle = DEFAULT_TITLE;
    private String mImgUrl = "";
    private String mContent = "";
    /**
     * Created in initViews and dropped in destroyed; the click handlers in initEvents expect it to
     * be non-null.
     */
    private ShopShareDialog mShopShareDialog;
    // -1：无类型，1：普通，2：淘宝，3：天猫，4：京东，5：充值
    private int mType = -1;

    /**
     * Short form of start that fills in DEFAULT_TITLE.
     */
    public static void start(Context context, String url, String imageUrl, String content, int type) {
        start(context, url, imageUrl, DEFAULT_TITLE, content, type);
    }

    public static void start(Context context, String url, String imageUrl, String title, String content, int type) {
        Intent browseIntent = new Intent(context, NormalBrowseActivity.class);
        browseIntent.putExtra(KEY_URL, url);
        browseIntent.putExtra(KEY_IMG_URL, imageUrl);
        browseIntent.putExtra(KEY_TITLE, title);
        browseIntent.putExtra(KEY_CONTENT, content);
        browseIntent.putExtra(KEY_TYPE, type);
        context.startActivity(browseIntent);
    }

    @NonNull
    @Override
    public NormalBrowseContract.Presenter createPresenter() {
        return new NormalBrowsePresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mUrl = extras.getString(KEY_URL, "");
            mImgUrl = extras.getString(KEY_IMG_URL, "");
            // Bundle.getString with a default also replaces an explicit null, so a null title
            // passed to start still becomes DEFAULT_TITLE.
            mTitle = extras.getString(KEY_TITLE, DEFAULT_TITLE);
            mContent = extras.getString(KEY_CONTENT, "");
            // A missing type reads as -1, which hides the action button and disables sharing to
            // moments.
            mType = extras.getInt(KEY_TYPE, -1);
            Log.d("", "");
        }
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        return mWebContainerLayout;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The bar follows the loaded page's title, while mTitle keeps the Intent value that
        // share() sends.
        mBrowseTb.setTitle(title);
    }


    @Override
    protected int getIndicatorColor() {
        return getResColor(R.color.colorAccent);
    }

    @Nullable
    @Override
    protected IWebLayout getWebLayout() {
        // Gives the base web activity a custom layout to hold the web view.
        return new WebLayout(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_browse;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // initEvents registers its item listener on this instance, so the dialog must exist by
        // then.
        mShopShareDialog = ShopShareDialog.newInstance();
        mShopShareDialog.setData(getShareItemList());
    }

    @Override
    protected void initEvents() {
        // Posts the unread-count change event before closing, the same as the hardware back key in
        // onKeyDown.
        singleClick(mBrowseTb.getLeftTv(), o -> {
            RxBus.getDefault().post("eventCommonunreadnumberentityChanged",new CommonunreadnumberEvent(true));
            finish();
        });
        // The right title-bar button opens the share sheet.
        singleClick(mBrowseTb.getRightTv(), o -> mShopShareDialog.show(getSupportFragmentManager()));
        // Types 2 and 3 both go through OpenHelper.openTB and differ only in the boolean (false
        // for 2, true for 3). Type 4 opens JD and type 5 starts recharge. Other types do nothing,
        // which matches initData hiding the button for them.
        singleClick(mButtonShopType, o -> {
            switch (mType) {
                case 2:
                    OpenHelper.openTB(this, mUrl, false);
                    break;
                case 3:
                    OpenHelper.openTB(this, mUrl, true);
                    break;
                case 4:
                    OpenHelper.openJD(this, mUrl);
                    break;
                case 5:
                    RechargeActivity.start(NormalBrowseActivity.this);
                    break;
                default:
                    break;
            }
        });
        // Dismisses first, then acts on the position. Positions must stay in step with the order
        // built in getShareItemList; for example, position 3 is the fourth entry and shares to
        // SHARE_QQ.
        mShopShareDialog.setOnItemClickListener((dialog, position) -> {
            mShopShareDialog.dismiss();
            switch (position) {
                case 0:
                    share(JShareHelper.SHARE_WECHAT_CIRCLE);
                    break;
                case 1:
                    share(JShareHelper.SHARE_WECHAT);
                    break;
                case 2:
                    share(JShareHelper.SHARE_WEIBO);
                    break;
                case 3:
                    share(JShareHelper.SHARE_QQ);
                    break;
                case 4:
                    share(JShareHelper.SHARE_QZONE);
                    break;
                case 5:
                    // Joins the body text and URL with one space; for example, content "abc" and
                    // URL "u" copy "abc u".
                    ClipboardUtils.copyText(mContent + " " + mUrl);
                    showMessage("复制成功");
                    break;
                case 6:
                    // The return leaves the listener without opening the moment screen when the
                    // user is not logged in.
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
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The button is shown only for types 2 to 5; type 1, -1 and any other value hide it. Type
        // 5 also gets the accent background.
        switch (mType) {
            case 2:
                mButtonShopType.setVisibility(View.VISIBLE);
                mButtonShopType.setText("打开淘宝");
                break;
            case 3:
                mButtonShopType.setVisibility(View.VISIBLE);
                mButtonShopType.setText("打开天猫");
                break;
            case 4:
                mButtonShopType.setVisibility(View.VISIBLE);
                mButtonShopType.setText("打开京东");
                break;
            case 5:
                mButtonShopType.setVisibility(View.VISIBLE);
                mButtonShopType.setBackgroundColor(getResColor(R.color.colorAccent));
                mButtonShopType.setText("去充值");
                break;
            default:
                // 不显示按钮
                mButtonShopType.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void destroyed() {
        // Releases the dialog's references and drops it; the null check makes a repeated call a
        // no-op.
        if (mShopShareDialog != null) {
            mShopShareDialog.clearRefOnDestroy();
            mShopShareDialog = null;
        }
    }

    /**
     * Messages from the click handlers go out as short toasts.
     */
    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    /**
     * This screen shows no loading indicator, so both loading hooks are empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Order matters: each entry's index is the position handled by the dialog listener in
     * initEvents, 0 through 6.
     */
    private List<ShopShareEntity> getShareItemList() {
        List<ShopShareEntity> shareList = new ArrayList<>(1);
        shareList.add(new ShopShareEntity(R.drawable.share_pengyouquan, getString(R.string.wx_friend_circle)));
        shareList.add(new ShopShareEntity(R.drawable.share_wechat, getString(R.string.wx_friends)));
        shareList.add(new ShopShareEntity(R.drawable.share_sina_weibo, getString(R.string.sina_weibo)));
        shareList.add(new ShopShareEntity(R.drawable.share_tencent_qq, getString(R.string.qq_friend)));
        shareList.add(new ShopShareEntity(R.drawable.share_tencent_qzone, getString(R.string.qq_zone)));
        shareList.add(new ShopShareEntity(R.drawable.share_copy, getString(R.string.copy_link)));
        shareList.add(new ShopShareEntity(R.drawable.share_muyou, getString(R.string.muslim_friend_moment)));
        return shareList;
    }

    /**
     * 分享至穆友圈
     */
    private void shareToMoment() {
        // Types -1 and 5, and any value outside 1 to 4, open nothing: the -1 test returns early
        // and the switch default covers the rest.
        if (mType == -1) {
            return;
        }
        switch (mType) {
            case 1:
                CreateShareMomentActivity.startWithBasicType(this, mUrl, mContent, mImgUrl);
                break;
            case 2:
                CreateShareMomentActivity.startWithTBType(this, mUrl, mContent, mImgUrl);
                break;
            case 3:
                CreateShareMomentActivity.startWithTMType(this, mUrl, mContent, mImgUrl);
                break;
            case 4:
                CreateShareMomentActivity.startWithJDType(this, mUrl, mContent, mImgUrl);
                break;
            default:
                break;
        }
    }

    private void share(String target) {
        // Checks the target app first and shows, for example, "微信未安装" for either WeChat target;
        // otherwise it shares a web link built from mTitle, mContent, mUrl and mImgUrl.
        if (!JShareHelper.isClientValid(target)) {
            toastShort(JShareHelper.getClientName(target) + "未安装");
            return;
        }
        JShareHelper.share(target, JShareHelper.getWebSharaParams(mTitle, mContent, mUrl, mImgUrl), mShareListener);
    }

    /**
     * Only failures are handled, by logging the error; completion and cancel are ignored.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            LogUtils.e("分享失败了：" + error);
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the same unread-count event as the title-bar back button and finishes
        // before the base handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxBus.getDefault().post("eventCommonunreadnumberentityChanged",new CommonunreadnumberEvent(true));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
