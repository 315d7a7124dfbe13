/*
 * Passes a map built by the caller unchanged to the service's attentionShop call; the class adds
 * no keys of its own.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class AttentionShopRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;

    public AttentionShopRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void attentionShop2(Map<String,String> map){
        // The helper is made once per instance and then reused.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().attentionShop(map));
    }
}
