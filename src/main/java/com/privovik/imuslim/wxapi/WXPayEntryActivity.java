package com.privovik.imuslim.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privovik.core.RxBus;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.PayHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with the result of a payment. The result goes to RechargeActivity on
 * the RxBus tag "eventPayResponseByWx", and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = PayHelper.createAndRegisterWxApi(this);
        // An intent that does not come from WeChat carries no result.
        if (!mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        RxBus.getDefault().post(Constants.EVENT_PAY_RESPONSE_BY_WX, resp);
        finish();
    }
}
