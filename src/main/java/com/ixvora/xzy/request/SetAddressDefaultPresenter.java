/*
 * Sends an address id and a default flag in a reused map through setAddressDefault, via an
 * ApiRequest created on the first call and kept for later ones.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes an address the default one, or not.
 */
public class SetAddressDefaultPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<>();

    public SetAddressDefaultPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void setDefault(String id, String isDefault) {
        params.put("id", id);
        // The flag is passed on as the text given, with no check of its value.
        params.put("default", isDefault);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().setAddressDefault(params));
    }
}
