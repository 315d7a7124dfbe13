/*
 * Sends a report built by the caller as a map to userReport, with a per-call choice of whether
 * ApiRequest shows loading.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class UserReportPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public UserReportPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void reportUser(boolean isShowDialog, Map<String, String> map) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }

        // Applied before execute on each call, so the flag always matches this call.
        request.setShowLoading(isShowDialog);
        request.execute(ApiManager.getApiService().userReport(map));
    }
}
