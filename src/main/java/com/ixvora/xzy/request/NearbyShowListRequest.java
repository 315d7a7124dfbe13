/*
 * Loads a page of nearby shows around the location last saved in preferences, sending lon, lat,
 * page and size through a reused ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class NearbyShowListRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public NearbyShowListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadNearbyShows(int page, int size) {
        // Coordinates are read back as strings; when none is saved each falls back to "0", so the
        // request still goes out with zero coordinates.
        String lat = (String) PreferenceUtils.get("SEL_KEY_LAT", "0");
        String lon = (String) PreferenceUtils.get("SEL_KEY_LON", "0");

        params.put("lon", lon);
        params.put("lat", lat);
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getNearbyShowList(params));
    }


}
