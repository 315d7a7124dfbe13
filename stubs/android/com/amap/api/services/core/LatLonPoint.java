package com.amap.api.services.core;

/**
 * Stand-in for the Amap search SDK (not served here): a latitude and longitude, which the search
 * stand-in has no use for.
 */
public class LatLonPoint {

    public LatLonPoint(double latitude, double longitude) {
    }
}
