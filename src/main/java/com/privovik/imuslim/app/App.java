/*
 * Application subclass that sets global UI defaults once, when the class loads, and starts
 * third-party SDKs when the process is created. The static block sets the SmartRefreshLayout
 * footer and header label texts and registers default creators, so refresh layouts get a styled
 * ClassicsHeader and ClassicsFooter. onCreate runs after BaseApp's setup and exits early in the
 * LeakCanary analyzer process. It then initializes the disk cache, Kepler, Alibaba Baichuan trade,
 * Bugly, JPush, JShare and Realm in that order. onTrimMemory tears down the Baichuan trade SDK
 * when the system asks the app to trim memory.
 */
package com.privovik.imuslim.app;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.privovik.core.base.BaseApp;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.push.JPushHelper;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.zyyoona7.cachemanager.KCache;

import io.realm.Realm;

public class App extends BaseApp {
    static {
        // Running in a static initializer means these values are in place before onCreate runs or
        // any activity can inflate a refresh layout.
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放加载";
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新...";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了";

        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";


        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Hides the last-refresh time line and uses title size 12, 15-sized arrow and
                // progress icons, and a right margin of 10.
                return new ClassicsHeader(context).setEnableLastTime(false).setTextSizeTitle(12)
                        .setDrawableArrowSize(15).setDrawableProgressSize(15).setDrawableMarginRight(10);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // The footer matches the header sizing and adds primary and accent colors from the
                // app's color resources.
                return new ClassicsFooter(context).setTextSizeTitle(12).setDrawableArrowSize(15).setDrawableProgressSize(15)
                        .setDrawableMarginRight(10).setPrimaryColorId(R.color.color_gray).setAccentColorId(R.color.color_text_gray_1);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }

        // Installed only in the main app process, after the analyzer-process check above.
        LeakCanary.install(this);

        // 初始化缓存管理
        KCache.init(getFilesDir().getAbsolutePath() + "/diskCache", AppUtils.getAppVersionCode(), 50 * 1024 * 1024);

        // Kepler
        KeplerApiManager.asyncInitSdk(this, "YOUR_KEPLER_APP_KEY"
                , "YOUR_KEPLER_APP_SECRET"
                , new AsyncInitListener() {
                    // Kepler init is asynchronous, so onCreate continues without waiting, and both
                    // outcomes are only logged.
                    public void onSuccess() {
                        LogUtils.d("Kepler", "Kepler asyncInitSdk onSuccess ");
                    }

                    public void onFailure() {
                        LogUtils.d("Kepler", "Kepler asyncInitSdk onFailure ");
                    }
                });

        // 阿里百川
        //初始化AlibcTradeSDK
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("AlibcTradeSDK onSuccess");
            }

            // The failure code and message go only to the debug log, and nothing retries the
            // initialization.
            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("AlibcTradeSDK onFailure code=" + code + ",message=" + msg);
            }
        });
        // bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, new CrashReport.UserStrategy(this));

        // 极光
        JPushInterface.setDebugMode(false);    // 关闭调试日志
        JPushInterface.init(this);            // 初始化 JPush
        // The app-level push helper singleton is initialized with this Application context right
        // after the SDK.
        JPushHelper.getInstance().init(this);

        // 极光分享
        JShareInterface.setDebugMode(false);    // 关闭调试日志
        JShareInterface.init(this);            // 初始化 JShare

        // realm
        Realm.init(this);
    }

    /**
     * Called for every trim level, since level is not checked, so any trim request destroys the
     * Baichuan trade SDK after the base handling runs.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        AlibcTradeSDK.destory();
    }
}
