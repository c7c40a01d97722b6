/*
 * Opens shopping links through two outside SDKs. openJD asks the JD Kepler web view service to
 * open the URL and shows a Toast chosen by the result code it gets back. openTB opens the URL
 * through Alibaba Baichuan's AlibcTrade in native mode and shows the SDK's message only on failure
 * code -1. destroyTB tears down the Baichuan SDK; nothing in this class calls it, so callers
 * decide when that happens.
 */
package com.privovik.imuslim.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class OpenHelper {

    private OpenHelper() {
    }

    /**
     * 京东
     */
    public static void openJD(Context activity, String url) {

        KeplerAttachParameter parameter = new KeplerAttachParameter();
        // The callback gets a result code; the toast texts pair codes 3, 4 and 2 with "not
        // installed", "not on whitelist" and "protocol error", codes 0 and -1100 both show the
        // same success text, and any other code shows nothing.
        KeplerApiManager.getWebViewService().openAppWebViewPage(activity, url, parameter, (i, s) -> {
            Log.d("", "");
            if (i == 3) {
                Toast.makeText(activity, "未安装京东", Toast.LENGTH_SHORT).show();
            } else if (i == 4) {
                Toast.makeText(activity, "不在白名单", Toast.LENGTH_SHORT).show();
            } else if (i == 2) {
                Toast.makeText(activity, "协议错误", Toast.LENGTH_SHORT).show();
            } else if (i == 0) {
                Toast.makeText(activity, "呼京东成功", Toast.LENGTH_SHORT).show();
            } else if (i == -1100) {
                Toast.makeText(activity, "呼京东成功", Toast.LENGTH_SHORT).show();
            }
        });


    }


    public static void openTB(Activity activity, String url, boolean isTaoKe) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setBackUrl("scheme：\"alisdk://\"");
        // A fresh default WebViewClient and WebChromeClient are created on each call and handed to
        // AlibcTrade.openByUrl.
        WebViewClient webViewClient=new WebViewClient();

        AlibcTrade.openByUrl(activity, "", url, null, webViewClient,
                new WebChromeClient(), alibcShowParams, null, null,   new AlibcTradeCallback() {
            // On success only a log line is written; the user sees no message.
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                //交易成功回调
                AlibcLogger.i("AppMonitorDelegate", "request success");
            }
            // Only code -1 shows the SDK's message to the user; any other failure code passes
            // without a message.
            @Override
            public void onFailure(int code, String msg) {
                //交易失败回调
                if (code == -1)
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void destroyTB() {
        AlibcTradeSDK.destory();
    }
}
