/*
 * Fetches paged wallet detail entries filtered by a type string; page, size and type go into a map
 * reused across calls and are sent through one lazily made ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class WalletDetailRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public WalletDetailRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadWalletDetail(int page, int size, String type) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        // Unlike page and size, type is already text and is passed unchecked.
        params.put("type", type);
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().walletDetail(params));
    }
}
