package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Loads the goods classes (labels).
 */
public class GoodsClassRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public GoodsClassRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadGoodsClass() {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getGoodsClass());
    }
}
