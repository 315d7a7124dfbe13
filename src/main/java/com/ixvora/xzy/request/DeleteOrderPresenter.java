/*
 * Sends the delete of one order, keyed by its order number, through an ApiRequest built on the
 * first deleteOrder call and reused afterwards with the constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Deletes an order.
 */
public class DeleteOrderPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public DeleteOrderPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void deleteOrder(String order_number) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().delOrder(order_number));
    }
}
