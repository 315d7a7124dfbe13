/*
 * Fetches the details of one content item by id through an ApiRequest helper tied to the tag and
 * view given at construction.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ContentDetailsRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public ContentDetailsRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadContentDetails(String id) {
        // The id goes into the params field, which is reused, so each call replaces the previous
        // id.
        params.put("id", id);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getContentDetails(params));
    }


}
