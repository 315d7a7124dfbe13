/*
 * Fetches a paged VIP user list; page and size become decimal strings in a map reused between
 * calls, and one ApiRequest is made on first use.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MyVipUserListRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public MyVipUserListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadMyVipUserList(int page, int size) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        // Reusing it keeps the request key and data view fixed for the object's lifetime.
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().myVipUserList(params));
    }
}
