package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

/**
 * Loads a page of dynamics; the query map comes from the caller.
 */
public class DynamicRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public DynamicRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    /**
     * The map goes out unchanged. Both methods share one ApiRequest, so feed and trend loads
     * report under the same tag.
     */
    public void getDynamic2(Map<String, String> map) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getDynamic(map));
    }

    /** The same page read as Trend items, for the trend feed. */
    public void getTrends(Map<String, String> map) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        // Takes the same query map as getDynamic.
        requestHelper.execute(ApiManager.getApiService().getDynamicTrends(map));
    }
}
