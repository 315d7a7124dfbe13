/*
 * Sends a bookmark toggle for one show together with the id of the user who released it, through
 * an ApiRequest that the first collect builds and later calls reuse.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Bookmarks a show, or takes the bookmark back.
 */
public class ShowCollectRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public ShowCollectRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void collect(String show_id, String release_show_user_id) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().showCollect(show_id, release_show_user_id));
    }
}
