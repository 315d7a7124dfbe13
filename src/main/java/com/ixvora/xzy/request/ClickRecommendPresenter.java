/*
 * Fires the parameterless clickRecommend call and routes its result to the view under requestTag,
 * using one ApiRequest built on the first call.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class ClickRecommendPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public ClickRecommendPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void clickRecommend2() {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().clickRecommend());
    }
}
