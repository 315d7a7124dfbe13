/*
 * Loads the class list for one label_id, passing it directly to getClassList and reporting through
 * an ApiRequest that is created once and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class ClassListPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public ClassListPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadClassList(String label_id) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getClassList(label_id));
    }
}
