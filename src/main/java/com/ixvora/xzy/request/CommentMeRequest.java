/*
 * Fetches a paged comment list through an ApiRequest built from the constructor's request key and
 * data view on first use and reused for later calls.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class CommentMeRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public CommentMeRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    /**
     * Page 3, size 20 are sent as "3" and "20"; no bounds are checked.
     */
    public void loadCommentMe(int page, int size) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().commentMe(params));
    }
}
