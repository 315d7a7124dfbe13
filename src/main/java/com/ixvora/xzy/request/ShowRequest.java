/*
 * Fetches a paged list filtered by type via getShow, with type, page and size stored in a map kept
 * across calls and one ApiRequest built on first use.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ShowRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public ShowRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadShow(String type, int page, int size) {
        params.put("type", type);
        params.put("page", Integer.toString(page));
        // Page and size become decimal text, e.g. 1 and 15 give "1" and "15"; no range is checked.
        params.put("size", Integer.toString(size));
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().getShow(params));
    }
}
