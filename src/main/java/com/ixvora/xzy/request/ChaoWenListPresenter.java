/*
 * Requests one page of list items for a class id through a lazily built ApiRequest that reports to
 * the view under requestTag.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ChaoWenListPresenter {
    String requestTag;
    BaseDataView view;
    /**
     * Reused across calls; each call overwrites the same three keys, so no value from an earlier
     * page survives.
     */
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public ChaoWenListPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadChaoWenList(int page, int size, String catid) {
        params.put("size", Integer.toString(size));//每页数量
        params.put("page", Integer.toString(page));//页数
        params.put("class_id", catid);//类别

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getChaoWen(params));
    }
}
