/*
 * Fetches a paged list through myTuDiList, always adding a fixed "type" of "1" to the page and
 * size, and sends it with one lazily built ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MyTuDiListRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public MyTuDiListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadMyTuDiList(int page, int size) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        // Callers cannot change this value; it is set again on each call.
        params.put("type", "1");
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().myTuDiList(params));
    }
}
