/*
 * Deletes a dynamic by id through the service, running the call via a lazily built, reused
 * ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class DeleteDynamicRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;
    public DeleteDynamicRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void deleteDynamic(String dynamic_id){
        // The first delete creates the helper; later deletes share its tag and view.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().postDeleteUserDynamic(dynamic_id));
    }
}
