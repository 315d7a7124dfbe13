/*
 * Loads a user's detail by user_id, sent with fixed lon and lat values, and the caller chooses per
 * call whether loading is shown.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class UserDetailPresenter {
    String requestTag;
    BaseDataView view;
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public UserDetailPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadUserDetail(boolean isShowDialog, String user_id, String lon, String lat) {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }

        params.put("user_id", user_id);
        params.put("lon", "0");
        params.put("lat", "0");

        // Set before every execute, so each call's choice replaces the previous one.
        request.setShowLoading(isShowDialog);
        request.execute(ApiManager.getApiService().getUserDetail(params));
    }
}
