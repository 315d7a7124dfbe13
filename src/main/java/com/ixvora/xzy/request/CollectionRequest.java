/*
 * Sends the bookmark call for one dynamic id through an ApiRequest that is built on the first
 * collect and reused for every later one, keeping the tag and view given to the constructor.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Bookmarks a dynamic, or takes the bookmark back.
 */
public class CollectionRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public CollectionRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void collect(String dynamic_id) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().collection(dynamic_id));
    }
}
