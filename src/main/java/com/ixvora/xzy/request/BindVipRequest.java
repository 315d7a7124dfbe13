/*
 * Binds the current user to a superior account, sending the user_id given and the logged-in user's
 * grade through a reused ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定上级
 */
public class BindVipRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public BindVipRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void bindVip2(String user_id) {
        // Concatenation turns the grade into a String, as the params map holds only strings.
        params.put("grade", AMTApplication.getUserInfo().getGrade() + "");
        params.put("user_id", user_id);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().bindVip(params));
    }


}
