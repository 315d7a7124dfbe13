/*
 * Fetches a token from getRongYunToken with no arguments and hands the result to the view through
 * one ApiRequest built on first use.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class RongYunTokenPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public RongYunTokenPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadRongYunToken() {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getRongYunToken());
    }
}
