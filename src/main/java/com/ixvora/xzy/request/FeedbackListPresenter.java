/*
 * Loads one page of feedback entries, sending page and size as strings through an ApiRequest
 * created on the first call.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class FeedbackListPresenter {
    String requestTag;
    BaseDataView view;
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public FeedbackListPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadFeedbacks(int page, int size) {
        // The ints are converted with Integer.toString, so page 2 and size 20 are sent as "2" and
        // "20".
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getFeedBackList(params));
    }
}
