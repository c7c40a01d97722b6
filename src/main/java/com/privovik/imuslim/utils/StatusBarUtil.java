package com.privovik.imuslim.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Dark status bar icons for a light status bar (Android 6.0 and later).
     *
     * @return whether the mode could be set
     */
    public static boolean setStatusBarLightMode(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
