// Stand-in for blankj utilcode (com.blankj.utilcode.util). The served builds of utilcode are
// AndroidX-only and cannot sit beside the support library, so this package holds only the utils
// and members the app calls, written from its calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** Rounded to the nearest pixel with the device's density. */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
