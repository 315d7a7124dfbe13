/*
 * Fetches one order by its order number through orderInfo, via an ApiRequest built on the first
 * loadOrderInfo call and reused later with the constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Loads one order by its number.
 */
public class OrderInfoRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public OrderInfoRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadOrderInfo(String order_number) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().orderInfo(order_number));
    }
}
