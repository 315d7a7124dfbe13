/*
 * Deletes one address by id, sending a single "id" entry through an ApiRequest that is created on
 * the first call and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class DeleteAddressRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public DeleteAddressRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void deleteAddress(String itemid) {
        // The map is a field, so a second call replaces "id" rather than adding another entry.
        params.put("id", itemid);
        if (request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().delAddress(params));
    }
}
