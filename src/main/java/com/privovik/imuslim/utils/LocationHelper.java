/*
 * Sets up the AMap location client for one positioning request with address lookup. init creates
 * the client with its listener, initOptions builds the request options, and startLocation applies
 * them and starts. The result reaches the listener, and convertLocation turns it into a text pair.
 */
package com.privovik.imuslim.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    private LocationHelper() {
    }

    /**
     * 实例化定位类
     */
    public static AMapLocationClient init(Context context, AMapLocationListener listener) {
        // Using the application context keeps the client from holding on to a short-lived
        // Activity.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(listener);
        return client;
    }

    /**
     * 初始化定位参数
     *
     * @param locationMode 定位模式
     */
    public static AMapLocationClientOption initOptions(AMapLocationClientOption.AMapLocationMode locationMode) {
        AMapLocationClientOption options = new AMapLocationClientOption();
        // 定位签到
        options.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // 设置定位模式
        options.setLocationMode(locationMode);
        // 单次获取
        options.setOnceLocation(true);
        // 获取详细地址
        options.setNeedAddress(true);
        return options;
    }

    /**
     * 启动定位
     */
    public static void startLocation(AMapLocationClient client, AMapLocationClientOption options) {
        if (null == client || null == options) return;
        // Options must be applied before startLocation; a null client or null options skips both
        // without notice.
        client.setLocationOption(options);
        client.startLocation();
    }

    /**
     * 将获取到的地理位置信息，转换成String
     *
     * @param aMapLocation 高德地图地理位置
     * @return String
     */
    public static String convertLocation(AMapLocation aMapLocation) {
        // Puts longitude first, as "longitude,latitude"; a null location yields the fixed
        // placeholder instead.
        return aMapLocation != null
                ? aMapLocation.getLongitude() + "," + aMapLocation.getLatitude() : "000,000";
    }

}
