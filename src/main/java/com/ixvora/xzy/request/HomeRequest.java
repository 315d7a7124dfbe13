/*
 * Puts page, size and goods_class_id into a map kept by the instance and sends it through getHome,
 * with an ApiRequest created on the first call and reused afterwards.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the home goods of one goods class, page by page.
 */
public class HomeRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<>();

    public HomeRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void getHome2(int page, int size, String goods_class_id) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        // All three keys are rewritten on each call, so asking for page 1 of another class
        // replaces every value of the previous request.
        params.put("goods_class_id", goods_class_id);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getHome(params));
    }
}
