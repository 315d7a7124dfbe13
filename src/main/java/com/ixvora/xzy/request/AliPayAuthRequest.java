/*
 * Asks the API service for an Alipay app authorization with no parameters, and runs the call
 * through a lazily built ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class AliPayAuthRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public AliPayAuthRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadAliPayAuth(){
        // Only the first call builds the helper; repeated calls reuse it with the same tag and
        // view.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().appAliPayAuthorization());
    }
}
