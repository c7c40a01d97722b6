// Stand-in for Alibaba Baichuan (com.alibaba.baichuan): the SDK's log.
package com.alibaba.baichuan.trade.common.utils;

import android.util.Log;

public class AlibcLogger {

    private AlibcLogger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
