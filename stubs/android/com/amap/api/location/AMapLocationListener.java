package com.amap.api.location;

/**
 * Stand-in for the Amap location SDK (not served here): receives each location report.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
