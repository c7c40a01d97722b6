package com.privovik.imuslim.data.entities;

import com.privovik.imuslim.features.location.LocationInfo;

/**
 * The place chosen in MainLocationActivity, posted on "eventLocationChanged". A null location
 * means the choice was cleared.
 */
public class LocationEvent {
    private LocationInfo locationInfo;

    public LocationEvent(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
