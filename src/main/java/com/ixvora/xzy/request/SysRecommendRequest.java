/*
 * Fetches the system recommendations, a call with no parameters, through an ApiRequest helper
 * built from the constructor's tag and view on first use.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class SysRecommendRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public SysRecommendRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadSysRecommend() {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().sysRecommend());
    }


}
