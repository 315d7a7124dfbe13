/*
 * Sends a refund request for one order_id with a reason as two direct arguments, reporting through
 * an ApiRequest created on the first call and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class RefundPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public RefundPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void requestRefund2(String order_id, String reason) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().requestRefund(order_id, reason));
    }
}
