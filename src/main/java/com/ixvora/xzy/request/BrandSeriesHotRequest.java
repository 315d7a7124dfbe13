/*
 * Requests the hot brand series for one goods class id through an ApiRequest helper bound to the
 * constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class BrandSeriesHotRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public BrandSeriesHotRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadBrandSeriesHot(String goods_class_id) {
        // The params field outlives the call, so only goods_class_id is replaced on a repeat call.
        params.put("goods_class_id", goods_class_id);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getBrandSeriesHot(params));
    }


}
