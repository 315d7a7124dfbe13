/*
 * Fetches one item's detail by id and type, both sent as map entries through a reused ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class DetailPresenter {
    String requestTag;
    BaseDataView view;
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public DetailPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadDetail(String id, String type) {
        params.put("id", id);//ID
        params.put("type", type);//类别

        // The ApiRequest is built only once, so every call reports to the view and tag given to
        // the constructor.
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().detail(params));
    }
}
