/*
 * Loads paged comments for one dynamic id from either of two API endpoints. Both methods fill the
 * same params map and share one lazily made ApiRequest, so both use the same request key and data
 * view given at construction.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class DynamicCommentListRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public DynamicCommentListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadDynamicCommentList(String dynamic_id, int page, int size) {
        params.put("dynamic_id", dynamic_id);
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().getDynamicCommentList(params));
    }

    /** The same page read as TrendComment, for the trend detail screen. */
    public void loadTrendCommentList(String dynamic_id, int page, int size) {
        // Same three keys as loadDynamicCommentList, so switching between the two methods
        // overwrites values and leaves no stale keys behind.
        params.put("dynamic_id", dynamic_id);
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        // Only this service call differs from the other method.
        request.execute(ApiManager.getApiService().getDynamicTrendComments(params));
    }
}
