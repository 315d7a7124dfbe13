/*
 * Sends a like toggle for one dynamic, together with the id of the user who released it, through
 * an ApiRequest that the first call builds and every later call reuses.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Likes a dynamic, or takes the like back.
 */
public class DynamicLikeRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public DynamicLikeRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void dynamicLike2(String dynamic_id, String release_dynamic_user_id) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().dynamicLike(dynamic_id, release_dynamic_user_id));
    }
}
