/*
 * Loads one page of recommended users, and the caller chooses per call whether ApiRequest shows
 * loading.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class RecommendUserPresenter {
    String requestTag;
    BaseDataView view;
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public RecommendUserPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadRecommendUsers(boolean isShowDialog, int page, int size) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }

        // Set on every call before execute, so the choice made in one call does not carry into the
        // next.
        request.setShowLoading(isShowDialog);
        request.execute(ApiManager.getApiService().getRecommendUser(params));
    }
}
