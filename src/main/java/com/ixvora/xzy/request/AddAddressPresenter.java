/*
 * Sends a new address built from five fields through a reusable ApiRequest. The outcome reaches
 * the view under the tag given at construction.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds an address; the answer is the new address.
 */
public class AddAddressPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    /**
     * One map is kept for the presenter's life. Every call overwrites the same five keys, so the
     * map never grows past five entries.
     */
    Map<String, String> params = new HashMap<>();

    public AddAddressPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void addAddress(String real_name, String phone, String areaid, String address, String isDefault) {
        params.put("real_name", real_name);
        params.put("phone", phone);
        params.put("areaid", areaid);
        params.put("address", address);
        // The server key is "default"; isDefault is sent as given, with no check.
        params.put("default", isDefault);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().addAddress(params));
    }
}
