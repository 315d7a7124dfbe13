/*
 * Cancels an order by passing its id and the cancellation notes straight to the cancelOrder call,
 * with no params map, through a lazily built ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class CancelOrderRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;


    public CancelOrderRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void cancelOrder2(String order_id, String cancel_notes) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().cancelOrder(order_id, cancel_notes));
    }


}
