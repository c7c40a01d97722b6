/*
 * Immutable value holding a place name and its two coordinates; it is built once by the
 * constructor and has only getters.
 */
package com.privovik.imuslim.features.location;

import java.io.Serializable;

/**
 * A chosen place: its name and coordinates.
 */
public class LocationInfo implements Serializable {
    private String title;
    /**
     * Boxed Double, so a coordinate can be null; unboxing a null one throws NullPointerException.
     */
    private Double latitude;
    private Double lonTitude;

    public LocationInfo(String title, Double latitude, Double lonTitude) {
        this.title = title;
        this.latitude = latitude;
        this.lonTitude = lonTitude;
    }

    public String getTitle() {
        return title;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * 经度
     */
    public Double getLonTitude() {
        return lonTitude;
    }
}
