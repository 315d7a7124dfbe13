/*
 * Sends the remindPayYongJin call for one order_id and routes the result to the view under
 * requestTag via a single, lazily built ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class RemindPayPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public RemindPayPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void remindPay(String order_id) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().remindPayYongJin(order_id));
    }
}
