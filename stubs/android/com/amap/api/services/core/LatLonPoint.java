package com.amap.api.services.core;

/**
 * Stand-in for the Amap search SDK (not served here): a latitude and longitude, the centre of a
 * search's area or the point of a place found.
 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
