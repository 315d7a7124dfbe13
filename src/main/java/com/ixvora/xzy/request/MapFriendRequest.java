/*
 * Loads map friends near a longitude and latitude, passed as strings in a reused map.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MapFriendRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public MapFriendRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadMapFriend(String lon,String lat){
        // Both keys are overwritten on each call, so the newest position always replaces the
        // previous one.
        params.put("lon",lon);
        params.put("lat",lat);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().getMapFriend(params));
    }

}
