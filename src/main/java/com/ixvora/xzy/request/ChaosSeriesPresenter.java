/*
 * Requests one page of a series list, keyed by series_id, through an ApiRequest that is built on
 * the first call and reused afterwards.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ChaosSeriesPresenter {
    String requestTag;
    BaseDataView view;
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public ChaosSeriesPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadChaosSeries(int page, int size, String catid) {
        params.put("size", Integer.toString(size));//每页数量
        params.put("page", Integer.toString(page));//页数
        params.put("series_id", catid);//类别

        // Later calls reuse the same ApiRequest, so the tag and view fixed in the constructor
        // apply to every page.
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getChaosSeriesList(params));
    }
}
