package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the videos to swipe through around the one on screen (its id is the anchor); a load-more
 * asks for the videos after it.
 */
public class VideoPayListRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<>();

    public VideoPayListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void getVideoPayList(boolean isFirst, String type, boolean isLoadMore, String dynamic_id) {
        // Flags go as "1" or "0". A first open with no load-more sends is_first="1" and
        // is_more="0".
        params.put("is_first", isFirst ? "1" : "0");
        params.put("is_more", isLoadMore ? "1" : "0");
        params.put("type", type);
        // type and dynamic_id are stored as given. The map is reused, so each call overwrites all
        // four keys.
        params.put("dynamic_id", dynamic_id);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getVideoPayList(params));
    }
}
