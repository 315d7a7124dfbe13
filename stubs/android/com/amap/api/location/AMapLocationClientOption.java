package com.amap.api.location;

/**
 * Stand-in for the Amap location SDK (not served here): the location settings. The client reads
 * Android's last known location, so only the interval, one-shot and address settings steer it;
 * the others have nothing to steer and are accepted as they are.
 */
public class AMapLocationClientOption {

    /**
     * Only Battery_Saving exists here; the Amap SDK also has Hight_Accuracy and Device_Sensors.
     */
    public enum AMapLocationMode { Battery_Saving }

    public enum AMapLocationProtocol { HTTP }

    long interval = 2000;
    boolean onceLocation;
    boolean needAddress = true;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeout) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public AMapLocationClientOption setSensorEnable(boolean enable) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean scan) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
