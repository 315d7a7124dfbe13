/*
 * Sends a note-detail query built in a shared map, paged by loadDetail or by id only by
 * loadTrendDetail, through one ApiRequest made on first use and kept for later calls with the same
 * tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one note (dynamic) by id.
 */
public class BiJiDetailPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    /**
     * Kept across calls and never cleared, so after loadDetail a later loadTrendDetail still
     * carries the last page and size beside the new dynamic_id.
     */
    Map<String, String> params = new HashMap<>();

    public BiJiDetailPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadDetail(String dynamic_id, int page, int size) {
        params.put("dynamic_id", dynamic_id);
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getUserDynamicDetail(params));
    }

    /** The same note read as a Trend, for the trend detail screen. */
    public void loadTrendDetail(String dynamic_id) {
        params.put("dynamic_id", dynamic_id);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getUserDynamicTrend(params));
    }
}
