/*
 * Loads one page of series for a brand_id, sending size, page and brand_id through an ApiRequest
 * created once.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class SeriesListPresenter {
    String requestTag;
    BaseDataView view;
    /**
     * Rewritten key by key on each call; a null brand_id is kept as a null value because HashMap
     * accepts it.
     */
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public SeriesListPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadSeriesList(int page, int size, String brand_id) {
        params.put("size", Integer.toString(size));//每页数量
        params.put("page", Integer.toString(page));//页数
        params.put("brand_id", brand_id);//品牌

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getSeriesList(params));
    }
}
