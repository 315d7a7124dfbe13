/*
 * Sends the remindShip call for one order_id, routing the outcome to the view through an
 * ApiRequest that is built once and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class RemindShipPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public RemindShipPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void remindShip2(String order_id) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().remindShip(order_id));
    }
}
