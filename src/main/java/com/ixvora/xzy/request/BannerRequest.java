/*
 * Sends a banner request built from a goods class id and a carousel type, reporting through an
 * ApiRequest helper bound to the tag and view given at construction.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class BannerRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    /**
     * The map is kept across calls, so each call overwrites the same two keys.
     */
    Map<String, String> params = new HashMap<String, String>();

    public BannerRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadBanner(boolean isShowLoading, String goodId, String carousel_type) {
        params.put("goods_class_id", goodId);
        params.put("carousel_type", carousel_type);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        // The loading flag is handed over before every execute because one helper object serves
        // every later call.
        requestHelper.setShowLoading(isShowLoading);
        requestHelper.execute(ApiManager.getApiService().getBanner(params));
    }

}
