/*
 * Submits a wish order using a map supplied by the caller and handed directly to the service call;
 * the ApiRequest is created on first submit and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class WishOrderRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;

    public WishOrderRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void submitWishOrder(Map<String, String> map) {
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().wishOrder(map));
    }
}
