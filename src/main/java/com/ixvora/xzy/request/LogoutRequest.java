/*
 * Logs the user out through the service, with the caller choosing the helper's show-loading flag.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class LogoutRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;

    public LogoutRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void logout(boolean isShowDialog){
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        // The flag is set on every call, so each logout uses its own value rather than one left
        // from an earlier call.
        requestHelper.setShowLoading(isShowDialog);
        requestHelper.execute(ApiManager.getApiService().loginOut());
    }
}
