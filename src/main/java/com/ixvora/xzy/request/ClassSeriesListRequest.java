/*
 * Sends a paged class-to-series list query through one ApiRequest, built from the constructor's
 * request key and data view on the first call and reused after.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ClassSeriesListRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    /**
     * Kept across calls, so each call overwrites the same three keys rather than starting from an
     * empty map.
     */
    Map<String, String> params = new HashMap<>();

    public ClassSeriesListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    /**
     * Page and size become decimal text with no range check, e.g. page 2, size 10 give "2" and
     * "10".
     */
    public void loadClassSeriesList(int page, int size, String class_id) {
        params.put("class_id", class_id);
        params.put("size", Integer.toString(size));
        params.put("page", Integer.toString(page));
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().getClassToSeriesList(params));
    }
}
