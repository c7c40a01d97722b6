// Device stand-in for the AMap location SDK (com.amap.api.location). The served SDK
// (com.amap.api:location:4.7.0) gets its fix from the device's GPS, cell and Wi-Fi radios and
// AMap's positioning service, with a key and its own service in the manifest; none of these is
// here, so it would never report a fix. This stand-in is the device instead: each startLocation()
// reports one result on the main looper, like the SDK:
//  - without a location permission granted, error 12;
//  - with the system property "amap.location" = "longitude,latitude" (and optionally
//    "amap.address"), that fix;
//  - otherwise a failure (no fix) at 0.0,0.0.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class AMapLocationClient {

    public static final String PROPERTY_LOCATION = "amap.location";
    public static final String PROPERTY_ADDRESS = "amap.address";

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = locate();
        final AMapLocationListener target = listener;
        if (target != null) {
            handler.post(() -> target.onLocationChanged(location));
        }
    }

    /** Stops reporting: a result that startLocation posted and that is not yet delivered is dropped. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Ends the client: stops it and lets go of its listener. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (!isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return new AMapLocation(0.0, 0.0, "", ERROR_NO_PERMISSION, "缺少定位权限");
        }
        String fix = System.getProperty(PROPERTY_LOCATION, "");
        String[] parts = fix.split(",");
        if (parts.length == 2) {
            try {
                String address = option.isNeedAddress() ? System.getProperty(PROPERTY_ADDRESS, "") : "";
                return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                        address, AMapLocation.LOCATION_SUCCESS, "success");
            } catch (NumberFormatException ignored) {
                // Not a fix; reported as none below.
            }
        }
        return new AMapLocation(0.0, 0.0, "", ERROR_NO_FIX, "定位失败，未获得位置");
    }

    private boolean isGranted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
