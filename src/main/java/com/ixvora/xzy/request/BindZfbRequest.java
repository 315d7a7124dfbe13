/*
 * Sends the caller's parameter map unchanged to the bindZFB call, through an ApiRequest helper
 * made on first use and kept for later calls, so building the map is wholly the caller's job.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

/**
 * 绑定支付宝
 */
public class BindZfbRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public BindZfbRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void bindZfb(Map<String, String> params) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().bindZFB(params));
    }

}
