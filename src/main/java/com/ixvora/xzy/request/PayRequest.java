package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Asks for the payment of an order; the answer carries what the pay client needs.
 */
public class PayRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public PayRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void pay2(String order_number, String pay_type, String goods_name) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        // pay takes goods_name before pay_type, the reverse of pay2's order, so keep the two
        // swapped here.
        requestHelper.execute(ApiManager.getApiService().pay(order_number, goods_name, pay_type));
    }
}
