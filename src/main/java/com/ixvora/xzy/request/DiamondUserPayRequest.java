/*
 * Starts a diamond-user payment, sending the chosen pay type as text through an ApiRequest helper
 * created on the first call.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class DiamondUserPayRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();


    public DiamondUserPayRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void diamondPay(int pay_type) {
        // Integer.toString gives the decimal form, so a pay_type of 1 is sent as the string "1".
        params.put("pay_type", Integer.toString(pay_type));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().diamondUserPay(params));
    }


}
