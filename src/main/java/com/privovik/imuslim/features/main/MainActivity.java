/*
 * Hosts the app's four main tabs and switches between them from the bottom bar. It also routes
 * push notifications, manages push registration, offers app updates and uploads the device
 * location. Launch extras give a push type, a starting tab and update info; getBundleExtras reads
 * them into fields before initViews and initData act on them. initData asks for permissions, opens
 * the screen for the push type after a short delay, resumes push or sets its alias, and may show
 * the update dialog. It then starts location. A successful fix is sent to the presenter only for a
 * logged-in user, and the presenter reports back through the ViewLayer callbacks.
 */
package com.privovik.imuslim.features.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.ToastUtils;
import com.chaychan.library.BottomBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.push.JPushHelper;
import com.privovik.imuslim.features.main.dynamic.HomeDynamicFragment;
import com.privovik.imuslim.features.main.find.FindFragmentV2;
import com.privovik.imuslim.features.main.home.HomeFragment;
import com.privovik.imuslim.features.main.leavemessage.LeaveMessageActivity;
import com.privovik.imuslim.features.main.shopping.HomeShoppingFragment;
import com.privovik.imuslim.features.message.MyNoticeActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.LocationHelper;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import me.yokeyword.fragmentation.ISupportFragment;

public class MainActivity extends BaseMvpActivity<MainContract.ViewLayer, MainContract.Presenter>
        implements MainContract.ViewLayer {
    /**
     * Each tab index is both the bottom bar position and the slot in mSupportFragments, so these
     * values must stay 0 to 3 and match the order of the bar's items.
     */
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_DYNAMIC = 1;
    public static final int FRAGMENT_SHOPPING = 2;
    public static final int FRAGMENT_FIND = 3;

    private static final String TAG = "CommentDetialMainActivity";
    /**
     * Extra keys shared by the start overloads and getBundleExtras; the writer and the reader must
     * use the same constant.
     */
    private static final String KEY_PUSH_TYPE = "KEY_PUSH_TYPE";
    private static final String KEY_FRAGMENT_FLAG = "KEY_FRAGMENT_FLAG";
    private static final String KEY_UPDATE = "KEY_UPDATE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_DOWNLOADURL = "KEY_DOWNLOADURL";

    /**
     * An isUpdate value of "1" makes initData show the update dialog with content and downloadUrl;
     * any other value skips it.
     */
    public static void start(Context context, String isUpdate, String content, String downloadUrl) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_UPDATE, isUpdate);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_DOWNLOADURL, downloadUrl);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * The pushType string picks the screen handleNotification opens after launch; for example
     * "user_msg" opens the leave-message page.
     */
    public static void start(Context context, String pushType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_PUSH_TYPE, pushType);
        context.startActivity(intent);
    }

    public static void start(Context context, String pushType, String isUpdate, String content, String downloadUrl) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_PUSH_TYPE, pushType);
        intent.putExtra(KEY_UPDATE, isUpdate);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_DOWNLOADURL, downloadUrl);
        context.startActivity(intent);
    }

    /**
     * Only FRAGMENT_FIND changes the starting tab; any other value, including FRAGMENT_DYNAMIC or
     * FRAGMENT_SHOPPING, starts on home.
     */
    public static void start(Context context, int mKeyfragmentflag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_FRAGMENT_FLAG, mKeyfragmentflag);
        context.startActivity(intent);
    }

    @BindView(R.id.bbl_main)
    BottomBarLayout mBottomBarLayout;

    /**
     * Request code for the system location-settings screen; onActivityResult restarts location
     * when a result comes back with this code.
     */
    int GPS_REQUEST_CODE = 10;

    /**
     * An empty push type means there is no screen to open; the update fields feed
     * showUpdateDialog.
     */
    private String mPushType = "";
    private String isUpdate = "0";
    private String updateContent = "";
    private String downloadUrl = "";
    /**
     * Indexed by the FRAGMENT_* constants and filled in initViews before any tab switch reads it.
     */
    private ISupportFragment[] mSupportFragments = new ISupportFragment[4];
    private ConfirmDialog mUpdateDialog;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mClientOption;

    private int mKeyfragmentflag = 0;

    @NonNull
    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initStatusAndNavigationBar(ImmersionBar bar) {
        bar.init();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras the field initializers stay. With extras, each missing key falls back to
        // its default, so isUpdate becomes "" instead of "0"; both skip the update dialog.
        if (null != extras) {
            mPushType = extras.getString(KEY_PUSH_TYPE, "");
            mKeyfragmentflag = extras.getInt(KEY_FRAGMENT_FLAG, FRAGMENT_HOME);
            isUpdate = extras.getString(KEY_UPDATE, "");
            updateContent = extras.getString(KEY_CONTENT, "");
            downloadUrl = extras.getString(KEY_DOWNLOADURL, "");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the push type is read from a new intent, so its update and tab extras are ignored.
        // A missing extra gives null, and handleNotification treats that as empty through
        // TextUtils.isEmpty.
        mPushType = intent.getStringExtra(KEY_PUSH_TYPE);
        postHandleNotification();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        removeWindowBackground();
        // When the fragment manager already holds the tabs, as after the activity is recreated,
        // the existing instances are looked up instead of adding duplicates. Finding HomeFragment
        // is taken as proof that the other three exist.
        ISupportFragment fragment = findFragment(HomeFragment.class);
        if (fragment == null) {
            mSupportFragments[FRAGMENT_HOME] = HomeFragment.newInstance();
            mSupportFragments[FRAGMENT_DYNAMIC] = HomeDynamicFragment.newInstance();
            mSupportFragments[FRAGMENT_SHOPPING] = HomeShoppingFragment.newInstance();
            mSupportFragments[FRAGMENT_FIND] = FindFragmentV2.newInstance();

            // All four tabs are added at once with home shown, so later switching only shows and
            // hides them.
            loadMultipleRootFragment(R.id.fl_main_container, FRAGMENT_HOME,
                    mSupportFragments[FRAGMENT_HOME],
                    mSupportFragments[FRAGMENT_DYNAMIC],
                    mSupportFragments[FRAGMENT_SHOPPING],
                    mSupportFragments[FRAGMENT_FIND]);
        } else {
            mSupportFragments[FRAGMENT_HOME] = fragment;
            mSupportFragments[FRAGMENT_DYNAMIC] = findFragment(HomeDynamicFragment.class);
            mSupportFragments[FRAGMENT_SHOPPING] = findFragment(HomeShoppingFragment.class);
            mSupportFragments[FRAGMENT_FIND] = findFragment(FindFragmentV2.class);
        }
        if (mKeyfragmentflag == FRAGMENT_FIND) {
            mBottomBarLayout.setCurrentItem(FRAGMENT_FIND);
        } else {
            mBottomBarLayout.setCurrentItem(FRAGMENT_HOME);
        }
    }

    @Override
    protected void initEvents() {
        // Bar positions map straight to fragment slots; a position outside 0 to 3 matches no case
        // and does nothing.
        mBottomBarLayout.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            switch (currentPosition) {
                case FRAGMENT_HOME:
                    showHome();
                    break;
                case FRAGMENT_DYNAMIC:
                    showDynamic();
                    break;
                case FRAGMENT_SHOPPING:
                    showShopping();
                    break;
                case FRAGMENT_FIND:
                    showFind();
                    break;
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The permission callback is empty, so the location start below does not wait for the
        // user's answer.
        requestPermission(permissions -> {

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        postHandleNotification();
        // Push is resumed only if it was stopped and an alias was already set; without an alias,
        // setAlias runs instead.
        if (JPushInterface.isPushStopped(getApplicationContext())
                && AppCache.isSetAlias()) {
            JPushInterface.resumePush(getApplicationContext());
        }
        if (!AppCache.isSetAlias()) {
            JPushHelper.getInstance().setAlias(AppCache.getPushAlias());
        }

        if (isUpdate.equals("1")) {
            showUpdateDialog(updateContent, downloadUrl);
        }

        // initLocation must run first so that startLocation gets a non-null client and options.
        initLocation();
        LocationHelper.startLocation(mLocationClient, mClientOption);
    }

    private void initLocation() {
        // The null checks let initLocation be called again after login or on return from settings,
        // reusing the same client and options.
        if (mLocationClient == null) {
            // An error code of 0 means a successful fix. Latitude and longitude are narrowed to
            // float and passed longitude first, as locationX and locationY, and only for a
            // logged-in user.
            mLocationClient = LocationHelper.init(this, aMapLocation -> {
                if (aMapLocation != null) {
                    aMapLocation.getErrorCode();
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表

                        float latitude = (float) aMapLocation.getLatitude();//获取纬度
                        float longitude = (float) aMapLocation.getLongitude();//获取经度
                        if (AppCache.isLogin()) {
                            getPresenter().updateCoordinate(longitude, latitude);
                        }
                    } else if (aMapLocation.getErrorCode() == 12) {
                        ConfirmDialog.newInstance()
                                .setMessage("为更好为您服务，请打开定位")
                                .setPositiveText("取消")
                                .setPositiveListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeText("确定")
                                .setNegativeListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, GPS_REQUEST_CODE);
                                    }
                                })
                                .show(getSupportFragmentManager());
                        //定位失败,会回调错误码信息，请参考错误码表来定位错误原因
                        Log.e("地图错误", "定位失败, 错误码:" + aMapLocation.getErrorCode() + ", 错误信息:"
                                + aMapLocation.getErrorInfo());
                    } else {
                        // Any other error code shows its error text as a toast and is logged.
                        ToastUtils.showShort(aMapLocation.getErrorInfo());
                        //定位失败,会回调错误码信息，请参考错误码表来定位错误原因
                        Log.e("地图错误", "定位失败, 错误码:" + aMapLocation.getErrorCode() + ", 错误信息:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            });
        }

        if (mClientOption == null) {
            // High-accuracy mode, created once and reused on every start.
            mClientOption = LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }

    }

    /**
     * showHideFragment swaps the visible root tab to the given instance.
     */
    private void showHome() {
        showHideFragment(mSupportFragments[FRAGMENT_HOME]);
    }

    private void showDynamic() {
        showHideFragment(mSupportFragments[FRAGMENT_DYNAMIC]);
    }

    private void showShopping() {
        showHideFragment(mSupportFragments[FRAGMENT_SHOPPING]);
    }

    private void showFind() {
        showHideFragment(mSupportFragments[FRAGMENT_FIND]);
    }

    @Override
    protected void destroyed() {
        // Location is stopped before the client is destroyed. Nulling the field means a later
        // initLocation would build a fresh client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * After login the location is started again, so the next fix is uploaded now that
     * AppCache.isLogin holds.
     */
    @Subscribe(tags = {@Tag("eventRequestLogin")},
            thread = EventThread.MAIN_THREAD)
    public void onLogin(String accessToken) {
        initLocation();
        LocationHelper.startLocation(mLocationClient, mClientOption);
    }

    @Subscribe(tags = {@Tag("eventRequestLogOut")},
            thread = EventThread.MAIN_THREAD)
    public void onLogout(String variable) {
    }

    @Override
    public void updateCoordinateSuccess(boolean success) {

    }

    @Override
    public void updateCoordinateFail() {
        // showMessage and hideLoading are empty here, so this toast is the only feedback from the
        // presenter's failure path.
        ToastUtils.showShort("定位失败");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    private void postHandleNotification() {
        // Routing is delayed 500 ms after initData or onNewIntent, so the target screen opens over
        // the main screen.
        postDelayed(this::handleNotification, 500);
    }

    /**
     * Unknown or empty push types are ignored. "sys_notice" and "user_view" both open the notice
     * list.
     */
    private void handleNotification() {
        if (TextUtils.isEmpty(mPushType)) {
            return;
        }
        if ("sys_notice".equals(mPushType)) {
            MyNoticeActivity.start(this);
        } else if ("user_msg".equals(mPushType)) {
            LeaveMessageActivity.start(this);
        } else if ("user_view".equals(mPushType)) {
            MyNoticeActivity.start(this);
        }
    }

    private void showUpdateDialog(String content, String url) {
        // The dialog is built only once. Later calls show the same instance, whose text and
        // listeners keep the first content and url.
        if (mUpdateDialog == null) {
            mUpdateDialog = ConfirmDialog.newInstance()
                    .setTitle("发现新版本")
                    .setMessage(TextUtils.isEmpty(content) ? "版本更新啦~" : content)
                    .setPositiveText("更新")
                    .setNegativeText("取消")
                    .setPositiveListener((dialog, which) -> {
                        // An empty url falls back to a fixed download page before the system
                        // browser opens it.
                        BasicUtils.openSystemBrowser(this, TextUtils.isEmpty(url) ? "http://www.download.example/" : url);
                        mUpdateDialog.dismiss();
                    })
                    .setNegativeListener((dialog, which) -> mUpdateDialog.dismiss());
        }
        mUpdateDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location restarts on return from settings whatever the resultCode, so a fix is tried
        // again once location is turned on.
        if (requestCode == GPS_REQUEST_CODE) {
            initLocation();
            LocationHelper.startLocation(mLocationClient, mClientOption);
        }
    }
}
