// Stand-in for blankj utilcode (com.blankj.utilcode.util). The served builds of utilcode are
// AndroidX-only and cannot sit beside the support library, so this package holds only the utils
// and members the app calls, written from its calls.
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    private static PackageInfo getPackageInfo(String packageName) {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's versionName, or "" when it has none. */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo(Utils.getApp().getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's versionCode, or -1 when it cannot be read. */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo(Utils.getApp().getPackageName());
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isAppInstalled(String packageName) {
        return packageName != null && !packageName.isEmpty() && getPackageInfo(packageName) != null;
    }
}
