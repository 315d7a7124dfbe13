/*
 * Fetches one goods by id through getGoodsInfo, using an ApiRequest built on the first
 * getGoodsInfo2 call and reused for every later one with the same tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Loads the detail of one goods.
 */
public class GoodsInfoRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public GoodsInfoRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void getGoodsInfo2(String id) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getGoodsInfo(id));
    }
}
