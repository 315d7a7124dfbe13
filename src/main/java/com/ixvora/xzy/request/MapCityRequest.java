/*
 * Looks up a city name for a latitude, longitude and city name, and lets the caller cancel the
 * lookup through the same helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MapCityRequest {

    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public MapCityRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void cancel(){
        // Before the first load there is no helper, so cancel does nothing.
        if(requestHelper!=null){
            requestHelper.cancel();
        }
    }

    public void loadMapCityName(String lat,String lon,String city_name){
        // A fresh map on each call means no key from an earlier lookup is carried over.
        Map<String,String> map = new HashMap<>();
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("city_name",city_name);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().getMapCityName(map));
    }

}
