/*
 * Asks the API whether the given zfbId is bound, routing the result to the view through one
 * ApiRequest that is created on the first call and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class CheckZfbBindPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public CheckZfbBindPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void checkZfbBind(String zfbId) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().checkIsBindZFB(zfbId));
    }
}
