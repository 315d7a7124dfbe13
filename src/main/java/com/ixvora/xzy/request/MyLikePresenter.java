/*
 * Sends the caller's map as-is to myLike and reports to the view through an ApiRequest that is
 * built on the first call and reused after.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class MyLikePresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public MyLikePresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadMyLikes(Map<String, String> map) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().myLike(map));
    }
}
