package com.amap.api.services.core;

/**
 * Stand-in for the Amap search SDK (not served here): a place found by a POI search. The search
 * stand-in finds none, so none is ever made and it holds nothing.
 */
public class PoiItem {

    public LatLonPoint getLatLonPoint() {
        return null;
    }

    public String getCityName() {
        return null;
    }

    public String getAdName() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getSnippet() {
        return null;
    }
}
