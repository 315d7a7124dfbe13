/*
 * Fetches the delivery list, which takes no parameters, through an ApiRequest created from the
 * constructor's key and view on the first call and reused after.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class DeliveryListRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;

    public DeliveryListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadDeliveryList() {
        if (request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().getDeliveryList());
    }
}
