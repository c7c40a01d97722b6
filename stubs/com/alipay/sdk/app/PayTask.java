// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app). Alipay is a billing host that is not
// here: every payment answers "cancelled by the user" (resultStatus 6001), so nothing is ever paid.
// Only a test may set PAID_FOR_TESTS to have it answer "paid" (9000) with the response fields
// taken from the order string.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Never set by the app; tests only.
     */
    static boolean PAID_FOR_TESTS = false;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real task, so callers run it off the main thread.
     *
     * @param orderInfo the signed order, as "key=value&..." with URL-encoded values
     * @return resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>(3);
        if (!PAID_FOR_TESTS) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
        Map<String, String> order = parseOrder(orderInfo);
        JSONObject response = new JSONObject();
        response.put("code", "10000");
        response.put("msg", "Success");
        response.put("app_id", order.get("app_id"));
        String bizContent = order.get("biz_content");
        JSONObject biz = bizContent == null ? null : JSON.parseObject(bizContent);
        if (biz != null) {
            response.put("out_trade_no", biz.getString("out_trade_no"));
            response.put("total_amount", biz.getString("total_amount"));
        }
        JSONObject sync = new JSONObject();
        sync.put("alipay_trade_app_pay_response", response);
        result.put("resultStatus", "9000");
        result.put("result", sync.toJSONString());
        result.put("memo", "");
        return result;
    }

    private static Map<String, String> parseOrder(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo == null ? new String[0] : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return order;
    }
}
