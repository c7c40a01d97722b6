// Stand-in for Alibaba Baichuan (com.alibaba.baichuan): opens a Taobao page in the Taobao app.
// That app is not here, so opening reports failure -1 "not installed" on the main looper.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;

import java.util.Map;

public class AlibcTrade {

    private static final int ERROR_CLIENT_NOT_INSTALLED = -1;

    private AlibcTrade() {
    }

    /**
     * @param taokeParams commission parameters; callers pass null
     */
    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, Object taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFailure(ERROR_CLIENT_NOT_INSTALLED, "未安装手机淘宝"));
    }
}
