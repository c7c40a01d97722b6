package com.privovik.imuslim.data;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.privovik.imuslim.data.entities.PayResult;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description 支付：支付宝与微信支付。微信的结果由 wxapi.WXPayEntryActivity 经 RxBus 送回
 */
public class PayHelper {

    // 支付宝：支付成功
    private static final String ALI_PAY_SUCCESS = "9000";

    private PayHelper() {
    }

    public static IWXAPI createAndRegisterWxApi(Context context) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
        return api;
    }

    /**
     * WeChat must be installed and recent enough to pay.
     */
    public static boolean isWxPaySupported(IWXAPI api) {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Hands the order to WeChat. orderInfo is the JSON pay request the server signed (appid,
     * partnerid, prepayid, package, noncestr, timestamp, sign).
     */
    public static void payByWx(IWXAPI api, String orderInfo) {
        final JSONObject order = JSON.parseObject(orderInfo);
        final PayReq req = new PayReq();
        req.appId = order.getString("appid");
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        api.sendReq(req);
    }

    /**
     * Pays the signed order with Alipay. The pay task blocks, so it runs on io; the result is
     * delivered on the main thread.
     */
    public static Observable<PayResult> payByAliPayAsnc(Activity activity, String orderInfo, boolean isShowPayLoading) {
        return Observable.fromCallable(() -> new PayResult(new PayTask(activity).payV2(orderInfo, isShowPayLoading)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isAliPaySuccess(PayResult result) {
        return result != null && ALI_PAY_SUCCESS.equals(result.getResultStatus());
    }
}
