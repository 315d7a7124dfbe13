/*
 * Confirms receipt of an order by passing its id directly to the receipt call through an
 * ApiRequest helper created on first use.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class ReceiptRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public ReceiptRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void confirmReceipt(String order_id) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().receipt(order_id));
    }

}
