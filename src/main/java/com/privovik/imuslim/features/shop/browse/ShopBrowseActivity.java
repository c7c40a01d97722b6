/*
 * Shows one goods item's page in an embedded web view and lets the user buy it, share it, collect
 * it or copy its link. A static start helper packs a type id, the goods, the clicked list position
 * and an origin code into the intent, and getBundleExtras reads them back. initData then sets the
 * buy button and the share dialog's items from the goods' buy_form and is_collect values. Collect
 * and browse requests go through the presenter. Their success callbacks flip the matching flag on
 * mGoods and post a GoodsChangedEvent on RxBus carrying the type id, goods and clicked position;
 * items opened from the collection list post another event when the screen is destroyed.
 */
package com.privovik.imuslim.features.shop.browse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseWebBrowserActivity;
import com.privovik.core.utils.ClipboardUtils;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.OpenHelper;
import com.privovik.imuslim.data.entities.GoodsChangedEvent;
import com.privovik.imuslim.data.entities.GoodsEntity;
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
import java.util.Locale;

public class ShopBrowseActivity extends BaseWebBrowserActivity<ShopBrowseContract.ViewLayer, ShopBrowseContract.Presenter>
        implements ShopBrowseContract.ViewLayer {

    /**
     * Intent extra keys: start writes them and getBundleExtras reads them back under the same
     * names.
     */
    private static final String KEY_GOODS_TYPE_ID = "KEY_GOODS_TYPE_ID";
    private static final String KEY_GOODS = "KEY_GOODS";
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION";
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";

    /**
     * Origin codes stored under KEY_WHERE_FROM. A value of -1 means no origin was passed;
     * isFromCollect and isFromOther test these codes together with mTypeId == -1.
     */
    private static final int FROM_GOODS_RECOMMEND = 1;
    private static final int FROM_MY_COLLECT = 2;
    private static final int FROM_MY_SHOP_LIST = 3;

    @BindView(R.id.tb_shop_browse)
    TitleBar mBrowseTb;
    @BindView(R.id.btn_shop_type)
    Button mButtonShopType;
    @BindView(R.id.fl_shop_browse_container)
    FrameLayout mWebContainerLayout;

    /**
     * These -1 defaults stay when the screen starts without extras, and getBundleExtras also falls
     * back to -1 for a missing key.
     */
    private int mTypeId = -1;
    private GoodsEntity mGoods;
    /**
     * Position of the item in the list it was opened from, sent back unchanged in every
     * GoodsChangedEvent.
     */
    private int mFromClickedPosition = -1;

    private int mWhereFrom = -1;

    /**
     * The order of this dialog's items must match the index switch in initEvents; the dialog is
     * created in initViews and released in destroyed.
     */
    private ShopShareDialog mShopShareDialog;
    /**
     * Only failures are reported. Error code 41001 gets a fixed text-length message; any other
     * error shows the throwable's message in lower case, or a default text when that message is
     * null.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            LogUtils.e("分享失败了：" + throwable);
            if (i1 == 41001) {
                ToastUtils.showShort("文本参数长度超过限制");
            } else {
                String message = throwable.getMessage();
                ToastUtils.showShort(message == null ? "分享失败" : message.toLowerCase());
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * This path keeps the real type id, so neither isFromCollect nor isFromOther is true for an
     * item opened from a shop list.
     */
    public static void startFromShopList(Context context, int typeId, GoodsEntity goods, int clickedPosition) {
        start(context, typeId, goods, clickedPosition, FROM_MY_SHOP_LIST);
    }

    /**
     * Passing -1 as the type id is what lets isFromOther match for this origin.
     */
    public static void startFromGoodsRecommend(Context context, GoodsEntity goods, int clickedPosition) {
        start(context, -1, goods, clickedPosition, FROM_GOODS_RECOMMEND);
    }

    /**
     * Passing -1 as the type id is what lets isFromCollect match, which turns off browse recording
     * and turns on the close-time event.
     */
    public static void startFromCollection(Context context, GoodsEntity goods, int clickedPosition) {
        start(context, -1, goods, clickedPosition, FROM_MY_COLLECT);
    }

    /**
     * The goods are put in as a Serializable extra, so getBundleExtras reads them back with
     * getSerializable and a cast.
     */
    private static void start(Context context, int typeId, GoodsEntity goods, int clickedPosition, int whereFrom) {
        Intent intent = new Intent(context, ShopBrowseActivity.class);
        intent.putExtra(KEY_GOODS_TYPE_ID, typeId);
        intent.putExtra(KEY_GOODS, goods);
        intent.putExtra(KEY_FROM_CLICKED_POSITION, clickedPosition);
        intent.putExtra(KEY_WHERE_FROM, whereFrom);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ShopBrowseContract.Presenter createPresenter() {
        return new ShopBrowsePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_browse;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Extras can be null when the screen is started without any; the fields then keep their -1
        // or null defaults.
        if (extras != null) {
            mTypeId = extras.getInt(KEY_GOODS_TYPE_ID, -1);
            // mGoods can stay null, and each place that reads its fields checks for null first.
            mGoods = (GoodsEntity) extras.getSerializable(KEY_GOODS);
            mFromClickedPosition = extras.getInt(KEY_FROM_CLICKED_POSITION, -1);
            mWhereFrom = extras.getInt(KEY_WHERE_FROM, -1);
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Created here because initEvents and initData both dereference the dialog.
        mShopShareDialog = ShopShareDialog.newInstance();
    }

    @Override
    protected void initEvents() {
        singleClick(mBrowseTb.getLeftTv(), v -> finish());

        singleClick(mBrowseTb.getRightTv(), v -> mShopShareDialog.show(getSupportFragmentManager()));

        // The index which follows the order of getShareItemList: five share targets, then collect,
        // copy link and share to moment.
        mShopShareDialog.setOnItemClickListener((dialog, which) -> {
            mShopShareDialog.dismiss();
            switch (which) {
                case 0:
                    shareGoods(JShareHelper.SHARE_WECHAT_CIRCLE);
                    break;
                case 1:
                    shareGoods(JShareHelper.SHARE_WECHAT);
                    break;
                case 2:
                    shareGoods(JShareHelper.SHARE_WEIBO);
                    break;
                case 3:
                    shareGoods(JShareHelper.SHARE_QQ);
                    break;
                case 4:
                    shareGoods(JShareHelper.SHARE_QZONE);
                    break;
                case 5:
                    // 收藏
                    if (!AppCache.isLogin()) {
                        // Returning leaves the listener early; the dialog was already dismissed
                        // above.
                        showMessage("需要登录");
                        return;
                    }
                    if (mGoods != null) {
                        // The same request is sent whether or not the item is already collected;
                        // on success, collectionGoodsSuccess flips is_collect and rebuilds the
                        // dialog items.
                        getPresenter().collectionGoods(mGoods.getGoods_id());
                    }
                    break;
                case 6:
                    // 复制链接
                    if (mGoods != null) {
                        // Copies the goods name and its page URL (android_tip, also used by
                        // getUrl), separated by a space.
                        ClipboardUtils.copyText(mGoods.getName() + " " + mGoods.getAndroid_tip());
                        showMessage("复制成功");
                    }
                    break;
                case 7:
                    // 分享至穆友圈
                    if (!AppCache.isLogin()) {
                        showMessage("需要登录");
                        return;
                    }
                    shareToMoment();
                    break;
            }
        });

        // buy_form picks the action: 1 opens recharge, 2 and 3 call OpenHelper.openTB with false
        // and true, and 4 calls OpenHelper.openJD. Any other value does nothing.
        singleClick(mButtonShopType, v -> {
            if (mGoods == null) {
                return;
            }
            switch (mGoods.getBuy_form()) {
                case 1:
                    RechargeActivity.start(this);
                    break;
                case 2:
                    OpenHelper.openTB(this, mGoods.getAndroid_tip(), false);
                    break;
                case 3:
                    OpenHelper.openTB(this, mGoods.getAndroid_tip(), true);
                    break;
                case 4:
                    OpenHelper.openJD(this, mGoods.getAndroid_tip());
                    break;
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (mGoods != null) {
            // Uses the same buy_form codes as the button click: 1 hides the button and 2 to 4 set
            // the matching app label. Any other value keeps the layout's own text.
            switch (mGoods.getBuy_form()) {
                case 1:
                    mButtonShopType.setVisibility(View.GONE);
                    break;
                case 2:
                    mButtonShopType.setText("打开淘宝");
                    break;
                case 3:
                    mButtonShopType.setText("打开天猫");
                    break;
                case 4:
                    mButtonShopType.setText("打开京东");
                    break;
            }
        }
        // Filled after mGoods is known, so the collect entry reflects the current is_collect.
        mShopShareDialog.setData(getShareItemList());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A browse is recorded only for an item with is_browse 0 that was not opened from the
        // collection list. Once browseGoodsSuccess sets is_browse to 1, later page loads send no
        // request.
        if (mGoods != null && mGoods.getIs_browse() == 0 && !isFromCollect()) {
            getPresenter().browseGoods(mGoods.getGoods_id());
        }
    }

    @Override
    protected void destroyed() {
        // Only items opened from the collection list post on close, and they use a different event
        // tag from the one posted right after a collect or browse succeeds.
        if (isFromCollect()) {
            RxBus.getDefault().post("eventShopItemCollectionChanged",
                    new GoodsChangedEvent(mTypeId, mGoods, mFromClickedPosition));
        }
        // The null check covers a destroy that runs when the dialog field is not set.
        if (mShopShareDialog != null) {
            mShopShareDialog.clearRefOnDestroy();
            mShopShareDialog = null;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mBrowseTb.setTitle(title);
    }

    @Override
    protected int getIndicatorColor() {
        return getResColor(R.color.color_red);
    }

    @Override
    protected String getUrl() {
        // Returns an empty string when no goods were passed; otherwise android_tip is the page
        // URL, the same value used for buying, copying and sharing.
        return null == mGoods ? "" : mGoods.getAndroid_tip();
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        return mWebContainerLayout;
    }

    @Override
    @Nullable
    protected IWebLayout getWebLayout() {
        return new WebLayout(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    public void collectionGoodsSuccess() {
        // The flag is flipped first so that getShareItemList sees the new is_collect and the
        // dialog shows the matching collect or uncollect entry.
        updateCollectState();
        mShopShareDialog.setData(getShareItemList());
        RxBus.getDefault().post("eventShopCollectAndBrowseChanged",
                new GoodsChangedEvent(mTypeId, mGoods, mFromClickedPosition));

    }

    @Override
    public void collectionGoodsFail() {

    }

    @Override
    public void browseGoodsSuccess() {
        // browseGoods is only requested while is_browse is 0, so this toggle moves it to 1.
        updateBrowseState();
        RxBus.getDefault().post("eventShopCollectAndBrowseChanged",
                new GoodsChangedEvent(mTypeId, mGoods, mFromClickedPosition));
    }

    @Override
    public void browseGoodsFail() {

    }

    /**
     * Both origin checks require the -1 type id that the recommend and collection start methods
     * pass.
     */
    private boolean isFromOther() {
        return mTypeId == -1 && mWhereFrom == FROM_GOODS_RECOMMEND;
    }

    private boolean isFromCollect() {
        return mTypeId == -1 && mWhereFrom == FROM_MY_COLLECT;
    }

    /**
     * Eight entries in a fixed order that the index switch in initEvents relies on. The sixth
     * entry's icon and label follow is_collect, and a value of 1 shows the uncollect entry.
     */
    private List<ShopShareEntity> getShareItemList() {
        List<ShopShareEntity> shareList = new ArrayList<>(1);
        shareList.add(new ShopShareEntity(R.drawable.share_pengyouquan, getString(R.string.wx_friend_circle)));
        shareList.add(new ShopShareEntity(R.drawable.share_wechat, getString(R.string.wx_friends)));
        shareList.add(new ShopShareEntity(R.drawable.share_sina_weibo, getString(R.string.sina_weibo)));
        shareList.add(new ShopShareEntity(R.drawable.share_tencent_qq, getString(R.string.qq_friend)));
        shareList.add(new ShopShareEntity(R.drawable.share_tencent_qzone, getString(R.string.qq_zone)));
        boolean collected = mGoods != null && mGoods.getIs_collect() == 1;
        if (collected) {
            shareList.add(new ShopShareEntity(R.drawable.share_collect_click, "取消收藏"));
        } else {
            shareList.add(new ShopShareEntity(R.drawable.share_collect, getString(R.string.collect)));
        }
        shareList.add(new ShopShareEntity(R.drawable.share_copy, getString(R.string.copy_link)));
        shareList.add(new ShopShareEntity(R.drawable.share_muyou, getString(R.string.muslim_friend_moment)));
        return shareList;
    }

    private void updateCollectState() {
        if (mGoods == null) {
            return;
        }
        // Toggles the flag: 1 becomes 0, and any other value becomes 1.
        mGoods.setIs_collect(mGoods.getIs_collect() == 1 ? 0 : 1);
    }

    private void updateBrowseState() {
        if (mGoods == null) {
            return;
        }
        mGoods.setIs_browse(mGoods.getIs_browse() == 1 ? 0 : 1);
    }

    private void openTaobao(String scheme) {
        openApp("com.taobao.taobao", scheme, "淘宝", true);
    }

    private void openJD(String skuId) {
        // The sku id is placed between two fixed, already URL-encoded halves without being encoded
        // itself.
        String scheme1 = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22," +
                "%22skuId%22:%22";
        String scheme2 = "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
        openApp("com.jingdong.app.mall", scheme1 + skuId + scheme2, "京东", false);
    }

    /**
     * Fires an ACTION_VIEW intent on the parsed scheme only when the package is installed, and
     * otherwise shows an install prompt naming msgApp. When openDetail is set, the intent targets
     * a fixed detail activity class.
     */
    private void openApp(String packageName, String scheme, String msgApp, boolean openDetail) {
        if (AppUtils.isAppInstalled(packageName)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(scheme);
            intent.setData(uri);
            if (openDetail) {
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            }
            startActivity(intent);
        } else {
            toastShort(getString(R.string.please_install_app, msgApp));
        }
    }

    private void shareToMoment() {
        if (mGoods == null) {
            return;
        }
        // Picks the moment type using the same 1 to 4 buy_form codes; any other value opens
        // nothing.
        switch (mGoods.getBuy_form()) {
            case 1:
                CreateShareMomentActivity.startWithBasicType(this, mGoods.getAndroid_tip(), mGoods.getName(),mGoods.getPortraitSmall());
                break;
            case 2:
                CreateShareMomentActivity.startWithTBType(this, mGoods.getAndroid_tip(), mGoods.getName(),mGoods.getPortraitSmall());
                break;
            case 3:
                CreateShareMomentActivity.startWithTMType(this, mGoods.getAndroid_tip(), mGoods.getName(),mGoods.getPortraitSmall());
                break;
            case 4:
                CreateShareMomentActivity.startWithJDType(this, mGoods.getAndroid_tip(), mGoods.getName(), mGoods.getPortraitSmall());
                break;
        }
    }

    private void shareGoods(String client) {
        // The client check runs before the goods check, so a missing app is reported even when no
        // goods were passed.
        if (!JShareHelper.isClientValid(client)) {
            toastShort(JShareHelper.getClientName(client) + "未安装");
            return;
        }
        if (mGoods == null) {
            toastShort("参数错误");
            return;
        }
        String name = mGoods.getName();
        // The title is a fixed prefix plus the type name. The description is the name cut to at
        // most 20 characters: a 35-character name keeps its first 20, and a 12-character name
        // stays whole.
        JShareHelper.share(client, JShareHelper.getWebSharaParams(
                String.format(Locale.getDefault(), "穆友网|穆友商城-%s", mGoods.getType_name()),
                name.substring(0, Math.min(20, name.length())),
                mGoods.getAndroid_tip(),
                mGoods.getPortraitSmall()), mShareListener);
    }
}
