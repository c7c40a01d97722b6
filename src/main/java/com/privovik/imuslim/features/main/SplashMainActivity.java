/*
 * Runs the launch screen. It first asks the presenter for the user's account state. Depending on
 * the reply, it logs the user out, opens a first-edit screen, or asks the presenter for version
 * data. The version reply decides whether a splash ad is fetched (after runtime permission checks
 * on Android M and later) or whether the app goes straight to MainActivity. The ad SDK calls back
 * into this class as its SplashADListener. The canJump flag, shared with onPause and onResume,
 * lets the jump after the ad happen only while the screen is in the foreground. Update flags and
 * any push type parsed from the launch extras are passed on to MainActivity.
 */
package com.privovik.imuslim.features.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.privovik.imuslim.data.push.JPushHelper;
import com.privovik.imuslim.features.main.find.FirstEditActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.StatusBarUtil;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashMainActivity extends BaseMvpActivity<SplashContract.ViewLayer, SplashContract.Presenter>
        implements SplashContract.ViewLayer, SplashADListener {

    @BindView(R.id.app_logo)
    ImageView iVappLogo;

    @BindView(R.id.skip_view)
    TextView tvSkip;

    /**
     * Format for the countdown label; %d receives whole seconds from onADTick.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * Changed by next, onPause and onResume; true means the next call to next may leave the
     * screen.
     */
    public boolean canJump = false;
    private SplashAD splashAD;
    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;
    /**
     * Push type parsed from the launch extras. Empty means a normal launch, which reaches
     * MainActivity through the delayed postMain; a non-empty value starts MainActivity at once
     * with the push type.
     */
    private String mPushType = "";
    private Handler mHandler = new Handler();
    private LoadingDialog mLoadingDialog;

    /**
     * Read from the need_start_demo_list extra (default true) only on the ad path; when false, the
     * ad flow closes this screen without starting MainActivity.
     */
    private boolean needStartDemoList = true;

    /**
     * Becomes "1" when the version reply matches an update, otherwise stays "0"; passed to
     * MainActivity together with updateContent and downloadUrl.
     */
    private String isUpdataApp = "0";
    private String updateContent = "";
    private String downloadUrl = "";

    /**
     * Minimum time in ms between the ad fetch and leaving the screen when no ad is returned; see
     * onNoAD.
     */
    private int minSplashTimeWhenNoAD = 6000;
    /**
     * 记录拉取广告的时间
     */
    private long fetchSplashADTime = 0;
    /**
     * Bound to the main looper, so the delayed jump posted in onNoAD runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Non-null extras are read as a push notification payload; the result decides how the
            // later steps start MainActivity.
            mPushType = JPushHelper.getInstance().parseNotificationExtra(extras);
            Log.d("", "");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarLightMode(getWindow());
        container = this.findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        splashHolder = (ImageView) findViewById(R.id.splash_holder);

        // Created once here, so showLoading, hideLoading and the logout callbacks all share one
        // non-cancelable dialog.
        mLoadingDialog = LoadingDialog.newInstance("退出中...")
                .setDialogCancelable(false);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts the whole chain; the reply arrives in getInfoStateSuccess or getInfoStateFail.
        getPresenter().getInfoState();
    }

    @Override
    protected void destroyed() {

    }

    /**
     * 广告位ID：优先取 Intent 中传入的 pos_id，否则使用默认值
     */
    private String getPosId() {
        // A missing or empty pos_id extra falls back to the fixed default id.
        String posId = getIntent().getStringExtra("pos_id");
        return TextUtils.isEmpty(posId) ? "YOUR_POS_ID" : posId;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted, so the request below asks for just those.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, container, skipView, "YOUR_APP_ID", getPosId(), this, 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Code 1024 must match the check in onRequestPermissionsResult, which fetches the ad
            // only if every permission was granted.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * True only when no entry is PERMISSION_DENIED; an empty array also returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, opens this app's system settings page and
        // finishes the splash, so neither the ad nor MainActivity is started from here.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, skipView, "YOUR_APP_ID", getPosId(), this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {

        // Start time that onNoAD reads to work out how long the splash has already been shown.
        fetchSplashADTime = System.currentTimeMillis();
        Map<String, String> placementParams = new HashMap<String, String>();
        placementParams.put("tag_s1", "value_s1");
        placementParams.put("tag_s2", "value_s2");
        // fetchDelay is passed through unchanged; every caller here passes 0.
        splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay, placementParams);

        LoadAdParams loadParam = new LoadAdParams();
        loadParam.setLoginAppId("testAppId");
        loadParam.setLoginOpenid("testOpenId");
        loadParam.setUin("testUin");
        splashAD.setLoadAdParams(loadParam);
        // Fetches the ad and renders it into adContainer; the results come back through the
        // SplashADListener methods below.
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADPresent() {
        // The logo and the skip label are shown only once an ad is actually on screen.
        iVappLogo.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.VISIBLE);
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
        // getExt may return null, in which case an empty click URL is logged.
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to the nearest second: 4600 ms gives 4.6, shown as 5; 400 ms gives 0.
        skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Does not leave at once; next uses canJump to check whether the screen is in the
        // foreground.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                        error.getErrorMsg()));

        // 无广告时，至少在开始拉取广告 minSplashTimeWhenNoAD 毫秒后才跳转
        long alreadyDelyedMills = System.currentTimeMillis() - fetchSplashADTime;//已经耗时
        // Example: a fetch started 1500 ms ago gives a delay of 6000 - 1500 = 4500 ms; after 7000
        // ms the delay is 0.
        long shouldDelayMills = alreadyDelyedMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                - alreadyDelyedMills;//是否还需要延时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same rule as in next: when need_start_demo_list was false, the screen closes
                // without opening MainActivity.
                if (needStartDemoList) {
                    // 广告跳转
                    MainActivity.start(SplashMainActivity.this, mPushType, isUpdataApp, updateContent, downloadUrl);
                }
                SplashMainActivity.this.finish();
            }
        }, shouldDelayMills);
    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转
     */
    private void next() {
        // If canJump is already true (set by onResume while the screen is visible), the screen
        // leaves now. Otherwise only the flag is set, and the following onResume completes the
        // jump.
        if (canJump) {
            if (needStartDemoList) {
                // 跳转
                MainActivity.start(SplashMainActivity.this, mPushType, isUpdataApp, updateContent, downloadUrl);
            }

            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps next from leaving while another screen, such as one opened by an ad click, is in
        // front.
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only if next ran while the activity was paused, so the pending jump completes
        // on return; afterwards the flag is set so a later next leaves immediately.
        if (this.canJump) {
            this.next();
        }
        this.canJump = true;
    }

    @NonNull
    @Override
    public SplashContract.Presenter createPresenter() {
        return new SplashPresenterImpl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the user cannot leave the splash by key; all other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void logout() {
        // Called after the presenter's logout request succeeds; local login data and the push
        // alias are cleared before navigating.
        AppCache.clearLoginInfo();
        JPushHelper.getInstance().deleteAlias();
        LoadingDialog.dismissDialog(mLoadingDialog);
        if (TextUtils.isEmpty(mPushType)) {
            postMain();
        } else {
            MainActivity.start(this, mPushType, isUpdataApp, updateContent, downloadUrl);
            finish();
        }
    }

    @Override
    public void onlayout() {
        showMessage("你的登陆已经过期，为保证操作安全请重新登陆。");
        // The 500 ms delay lets the toast appear before the presenter sends the logout request.
        mHandler.postDelayed(() -> getPresenter().logout(SplashMainActivity.this), 500);
    }

    @Override
    public void onlayoutout() {
        // Clears the local state, then continues with the version request instead of stopping on
        // the splash.
        AppCache.clearLoginInfo();
        JPushHelper.getInstance().deleteAlias();
        LoadingDialog.dismissDialog(mLoadingDialog);
        getPresenter().initRequest(this, false);
    }

    private void postMain() {
        // Waits 100 ms, then opens MainActivity without a push type, carrying only the update
        // fields.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.start(SplashMainActivity.this, isUpdataApp, updateContent, downloadUrl);
                SplashMainActivity.this.finish();
            }
        }, 100);
    }

    @Override
    public void userLogout() {
        AppCache.clearLoginInfo();
        // The posted event tells other subscribers to log out; the splash moves on to the version
        // request only when the dialog's positive button is pressed.
        RxBus.getDefault().post("eventRequestLogOut", "");
        ConfirmDialog.newInstance()
                .setPositiveText("确定")
                .setMessage("为了保证用户安全，你的账户已处于非活跃状态，请重新登录。")
                .setPositiveListener((dialog, which) -> getPresenter().initRequest(this, false))
                .show(getSupportFragmentManager());
    }


    @Override
    public void initRequestSuccess(VersionEntity versionEntity) {
        //这里对比服务器相比当前版本号是否需要更新
        if (versionEntity != null && BasicUtils.isMatchUpdate(versionEntity.getAndroid_version())) {
            // Update data is stored first, so every navigation path below, including the skip
            // button, carries it.
            isUpdataApp = "1";
            updateContent = versionEntity.getAndroid_update_content();
            downloadUrl = versionEntity.getAndroid_download_url();
        }

        // request_adv == 1 turns on the ad path; a null reply or any other value goes straight to
        // MainActivity.
        if (versionEntity != null && versionEntity.getRequest_adv() == 1) {
            int width = ScreenUtils.getScreenWidth(this);
            int height = ScreenUtils.getScreenHeight(this);

            ViewGroup.LayoutParams params = iVappLogo.getLayoutParams();
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            iVappLogo.setLayoutParams(params);
            // The logo spans the screen width and is capped at three quarters of the screen
            // height, e.g. 1440 px on a 1920 px screen.
            iVappLogo.setMaxHeight((int) (height * 0.75));

            boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
            // 开屏广告结束后是否跳转到主页
            needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
            if (!needLogo) {
                findViewById(R.id.app_logo).setVisibility(View.GONE);
            }

            // Runtime permissions exist only from Android M on, so older versions fetch the ad
            // right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission();
            } else {
                fetchSplashAD(this, container, skipView, "YOUR_APP_ID", getPosId(), this, 0);
            }
        } else {
            if (TextUtils.isEmpty(mPushType)) {
                postMain();
            } else {
                MainActivity.start(this, mPushType, isUpdataApp, updateContent, downloadUrl);
                finish();
            }
        }

        // This listener is set on every path. A tap always opens MainActivity with the push type,
        // ignoring both need_start_demo_list and canJump.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(SplashMainActivity.this, mPushType, isUpdataApp, updateContent, downloadUrl);
                SplashMainActivity.this.finish();
            }
        });
    }

    @Override
    public void initRequestFail() {
        // A failed version request still lets the user in, using the same push-type rule as the
        // other paths.
        if (TextUtils.isEmpty(mPushType)) {
            postMain();
        } else {
            MainActivity.start(this, mPushType, isUpdataApp, updateContent, downloadUrl);
            finish();
        }

    }

    @Override
    public void getInfoStateSuccess(StateEntity state) {
        //判断初级状态
        AppCache.isBasicStatus();
        // A disabled user triggers a logout event and a ban message. The next block then handles
        // user_enable == 0 by logging out and returning.
        if (state != null && !state.isUserEnable()) {
            RxBus.getDefault().post("eventRequestLogOut", "");
            showMessage("您已经被封禁了~");
        }

        if (state != null && state.getUser_enable() == 0) {
            showMessage("你的账户因敏感内容或其他操作被管理员禁用，如想申诉请登陆官网联系");
            getPresenter().logout(SplashMainActivity.this);
            return;
        }

        // basic_status 0 opens the first-edit screen without finishing this one; any other status,
        // or a null reply, continues to the version request.
        if (state != null && state.getBasic_status() == 0) {
            FirstEditActivity.start(SplashMainActivity.this, "2");
            return;
        } else {
            getPresenter().initRequest(this, false);
        }

    }

    @Override
    public void getInfoStateFail() {
        // Without the account state, the app still proceeds to MainActivity.
        if (TextUtils.isEmpty(mPushType)) {
            postMain();
        } else {
            MainActivity.start(this, mPushType, isUpdataApp, updateContent, downloadUrl);
            finish();
        }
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

    private ConfirmDialog mUpdateDialog;

    private void showUpdateDialog(final String content, final String url) {
        // The dialog is built once and reused, so later calls show it again with the content and
        // url from the first call.
        if (mUpdateDialog == null) {
            mUpdateDialog = ConfirmDialog.newInstance()
                    .setTitle("发现新版本")
                    .setMessage(TextUtils.isEmpty(content) ? "版本更新啦~" : content)
                    .setPositiveText("更新")
                    .setNegativeText("取消")
                    .setPositiveListener((dialog1, which) -> {
                        // An empty url falls back to a fixed site address; the dialog closes after
                        // the browser is opened.
                        BasicUtils.openSystemBrowser(SplashMainActivity.this, TextUtils.isEmpty(url) ? "http://www.app-site.example/" : url);
                        mUpdateDialog.dismiss();
                    })
                    .setNegativeListener((dialog12, which) -> {
                        // Cancel continues the normal launch, passing this dialog's content and
                        // url to MainActivity.
                        mUpdateDialog.dismiss();
                        if (TextUtils.isEmpty(mPushType)) {
                            postMain();
                        } else {
                            MainActivity.start(this, mPushType, isUpdataApp, content, url);
                            finish();
                        }
                    });
        }
        mUpdateDialog.show(getSupportFragmentManager());
    }

}
