/*
 * Fills a shared query map with user_id, page and size and sends it through getFanUser via an
 * ApiRequest created on the first load and reused after.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the fans of a user, page by page.
 */
public class FanUserPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<>();

    public FanUserPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadFanUsers(String user_id, int page, int size) {
        params.put("user_id", user_id);
        params.put("page", Integer.toString(page));
        // Page and size go as decimal text, so page 2 with size 20 sends "2" and "20"; all three
        // keys are overwritten on each call.
        params.put("size", Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getFanUser(params));
    }
}
