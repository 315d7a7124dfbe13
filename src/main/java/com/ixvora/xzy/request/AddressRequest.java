/*
 * Loads addresses from the API service with no arguments, through a helper tied to the tag and
 * view passed at construction.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class AddressRequest {

    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public AddressRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadAddress(){
        // Because the helper is created lazily, the constructor does no work; each later load
        // reuses the same helper.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().getAddress());
    }

}
