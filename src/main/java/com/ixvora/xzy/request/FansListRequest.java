/*
 * Loads fans by passing a caller-supplied map unchanged to the service, so the caller must supply
 * whatever keys are needed.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class FansListRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;

    public FansListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadFans(Map<String,String> map){
        // The helper is created on the first load and reused for every later one.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().fans(map));
    }

}
