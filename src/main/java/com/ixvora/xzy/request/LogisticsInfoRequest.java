/*
 * Looks up logistics details for an order number and type via the wuliuInfo service call, reusing
 * one ApiRequest created on the first lookup.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class LogisticsInfoRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public LogisticsInfoRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadLogisticsInfo(String order_number, String type) {
        // Both keys are overwritten on every call, so the shared map never holds values from two
        // different orders.
        params.put("order_number", order_number);
        params.put("type", type);
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().wuliuInfo(params));
    }
}
