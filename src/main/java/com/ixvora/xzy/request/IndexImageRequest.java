/*
 * Loads the index images from the service with no parameters, via one ApiRequest helper made on
 * first use.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class IndexImageRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;
    public IndexImageRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }
    public void loadIndexImg(){
        // Repeated loads reuse the helper, and with it the same tag and view.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().getIndexImg());
    }

}
