/*
 * Changes the password by handing the caller's parameter map unchanged to the modifPassword call;
 * the ApiRequest helper is made on the first call and reused after.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class ModifyPasswordRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public ModifyPasswordRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void modifyPassword(Map<String, String> params) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().modifPassword(params));
    }


}
