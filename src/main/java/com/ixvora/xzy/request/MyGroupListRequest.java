/*
 * Loads a page of the user's groups, sending page and size as strings through an ApiRequest helper
 * tied to the constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MyGroupListRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public MyGroupListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadMyGroups(int page, int size) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        // The helper is built once, on the first call, and the same object handles every later
        // page load.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getMyGroupList(params));
    }


}
