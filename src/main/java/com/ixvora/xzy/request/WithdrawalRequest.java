/*
 * Submits a withdrawal using a caller-built map handed directly to the service call, through one
 * ApiRequest created on the first submission and reused after.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class WithdrawalRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;

    public WithdrawalRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void submitWithdrawal(Map<String, String> map) {
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().withdrawal(map));
    }
}
