/*
 * Requests a code for a phone number, passing phone and type in a map through an ApiRequest made
 * on first use and reused afterwards.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class GetCodeRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public GetCodeRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadCode(String phone, String type) {
        params.put("phone", phone);
        // Type is passed as given, with no check for null or empty.
        params.put("type", type);
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().getCode(params));
    }
}
