/*
 * Queries the users of one group together with a location, sending group_id, lon and lat as given
 * through a reused ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class QueryGroupUserRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public QueryGroupUserRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void queryGroupUsers(String group_id, String lon, String lat) {

        // Coordinates arrive as strings and are passed on untouched; each call overwrites the
        // three keys in the field map.
        params.put("group_id", group_id);
        params.put("lon", lon);
        params.put("lat", lat);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().queryGroupUser(params));
    }


}
