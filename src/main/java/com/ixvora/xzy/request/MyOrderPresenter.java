/*
 * Loads one page of orders for a status value, sending status, size and page through a reused
 * ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MyOrderPresenter {
    String requestTag;
    BaseDataView view;
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public MyOrderPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadMyOrders(String type, int page, int size) {
        // The type argument is sent under the key status; all three keys are rewritten on each
        // call.
        params.put("status", type);//订单状态
        params.put("size", Integer.toString(size));//每页数量
        params.put("page", Integer.toString(page));//页数

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().myOrder(params));
    }
}
