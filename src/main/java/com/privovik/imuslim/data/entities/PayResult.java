package com.privovik.imuslim.data.entities;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map the pay SDK returns (keys resultStatus, result
 * and memo). resultStatus "9000" means paid; result holds the JSON of the sync answer.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "PayResult{" +
               "resultStatus='" + resultStatus + '\'' +
               ", result='" + result + '\'' +
               ", memo='" + memo + '\'' +
               '}';
    }
}
