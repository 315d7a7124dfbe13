package com.amap.api.services.core;

/**
 * Stand-in for the Amap search SDK (not served here): a place found by a POI search, made from an
 * address of Android's Geocoder: its name, address line and point. Its city and district names
 * are empty (the address line carries them).
 */
public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint point;

    public PoiItem(String title, String snippet, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCityName() {
        return "";
    }

    public String getAdName() {
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
