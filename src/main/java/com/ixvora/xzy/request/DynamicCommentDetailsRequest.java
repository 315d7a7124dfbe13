package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one comment of a dynamic with its replies, page by page; the screens call it under two
 * names.
 */
public class DynamicCommentDetailsRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<>();

    public DynamicCommentDetailsRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadDynamicCommentDetails(String comment_id, int page, int size) {
        params.put("comment_id", comment_id);
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().dynamicCommentDetails(params));
    }

    public void loadDynamicCommentList(String comment_id, int page, int size) {
        loadDynamicCommentDetails(comment_id, page, size);
    }
}
