/*
 * Runs a paged keyword search through searchChaoWen, putting size, page and the keyword into a
 * shared map sent by a lazily made ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class SearchChaoWenRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public SearchChaoWenRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void searchChaoWen(int page, int size, String keyword) {
        params.put("size", Integer.toString(size));
        params.put("page", Integer.toString(page));
        // The keyword is sent as given under "key"; searching "tea" on page 1 with size 10 sends
        // key "tea", page "1", size "10".
        params.put("key", keyword);
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().searchChaoWen(params));
    }
}
