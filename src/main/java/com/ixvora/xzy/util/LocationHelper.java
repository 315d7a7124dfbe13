/*
 * Runs continuous location updates through the AMap client and republishes each result on the
 * RxBus default instance under the event type given to the constructor, so subscribers to that
 * type receive AMapLocation objects. The constructor creates the client; start begins updates,
 * stop halts them and destroy releases the client.
 */
package com.ixvora.xzy.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.rxbus.RxBus;

/**
 * 定位服务类
 */

public class LocationHelper {

    //声明AMapLocationClient类对象
    private AMapLocationClient client = null;

    //声明mLocationOption对象
    private AMapLocationClientOption clientOption = new AMapLocationClientOption();
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Every callback's location is posted without checks, so subscribers must inspect its
            // error code themselves.
            RxBus.getDefault().post(eventType,aMapLocation);
        }
    };
    private int eventType;



    public LocationHelper(  int event ) {
        this.eventType = event;
        init();

    }

    /**
     * 创建默认的LocationClientOption对象
     */
    private AMapLocationClientOption buildOption()
    {
        AMapLocationClientOption locOption = new AMapLocationClientOption();
        locOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locOption.setGpsFirst(true);
        locOption.setHttpTimeOut(30000);
        // Both values are in milliseconds: a fix about every 800 ms, with network requests
        // abandoned after 30 s.
        locOption.setInterval(800);
        locOption.setNeedAddress(true);
        locOption.setOnceLocation(false);
        locOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so HTTP becomes the protocol for every client in the
        // process, not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locOption.setSensorEnable(false);
        locOption.setWifiScan(true);
        locOption.setLocationCacheEnable(false);
        return locOption;
    }


    /**
     * 销毁定位服务
     */
    public void destroy() {
        if (null != this.client) {
            this.client.onDestroy();
        }

    }

    /**
     * 初始化
     */
    public void init() {
        //初始化client
        if (this.client == null) {
            // Guarded by the null check, so repeated init calls keep the first client and its
            // listener.
            client = new AMapLocationClient(AMTApplication.getInstance().getApplicationContext());
            client.setLocationOption(buildOption());
            client.setLocationListener(locationListener);
        }

    }

    /**
     * 开始定位
     */
    public void start() {
       if(client == null){
           init();
       }
        // Before each start the client's option is replaced by clientOption, a default-constructed
        // AMapLocationClientOption.
        this.client.setLocationOption(clientOption);

        this.client.startLocation();
    }

    /**
     * 停止定位
     */
    public void stop() {
        if(null != client){
            this.client.stopLocation();
        }

    }
}
