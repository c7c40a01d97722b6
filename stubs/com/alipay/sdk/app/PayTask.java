// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app). Alipay is a billing host that is not
// here: every payment answers "cancelled by the user" (resultStatus 6001), so nothing is ever paid.
// The app never sets ANSWER_FOR_TESTS; only a test may put another answer there.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Never set by the app; tests only. Null means the cancelled answer.
     */
    static Map<String, String> ANSWER_FOR_TESTS = null;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real task, so callers run it off the main thread.
     *
     * @return resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (ANSWER_FOR_TESTS != null) {
            return new HashMap<>(ANSWER_FOR_TESTS);
        }
        Map<String, String> result = new HashMap<>(3);
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
