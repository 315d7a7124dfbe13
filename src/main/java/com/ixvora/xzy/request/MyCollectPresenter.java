/*
 * Passes the caller's map unchanged to myCollect, so the caller decides every query value; one
 * ApiRequest, created on the first call, reports the result to the view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class MyCollectPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public MyCollectPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadMyCollect(Map<String, String> map) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().myCollect(map));
    }
}
