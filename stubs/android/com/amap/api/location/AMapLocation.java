package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the Amap location SDK (not served here): one location report. A fix carries the
 * error info "success"; a report without a fix carries the reason and no position.
 */
public class AMapLocation extends Location {

    private final String errorInfo;
    private final String city;

    AMapLocation(Location fix, String city) {
        super(fix);
        this.errorInfo = "success";
        this.city = city;
    }

    AMapLocation(String errorInfo) {
        super("");
        this.errorInfo = errorInfo;
        this.city = "";
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }
}
