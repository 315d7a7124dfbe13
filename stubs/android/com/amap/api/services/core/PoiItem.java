package com.amap.api.services.core;

/**
 * Stand-in for the Amap search SDK (not served here): a place found by a POI search. The search
 * stand-in finds none, so none is ever made.
 */
public class PoiItem {

    private LatLonPoint latLonPoint;
    private String cityName;
    private String adName;
    private String title;
    private String snippet;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
