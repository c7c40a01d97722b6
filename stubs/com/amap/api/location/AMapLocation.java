// Device stand-in for the AMap location SDK (com.amap.api.location): one location result, either a
// fix (error code 0) or a failure with coordinates 0.0,0.0.
package com.amap.api.location;

public class AMapLocation {

    static final int LOCATION_SUCCESS = 0;
    static final int LOCATION_TYPE_GPS = 1;

    private final double longitude;
    private final double latitude;
    private final String address;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double longitude, double latitude, String address, int errorCode, String errorInfo) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        // Every fix reports the GPS type here, while the AMap SDK reports the source it actually
        // used.
        return errorCode == LOCATION_SUCCESS ? LOCATION_TYPE_GPS : 0;
    }
}
