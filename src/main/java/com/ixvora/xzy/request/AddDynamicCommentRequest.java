/*
 * Posts a comment on a dynamic by passing its id and text straight to the API service.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class AddDynamicCommentRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;
    public AddDynamicCommentRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void postDynamicComment(String dynamic_id,String comment){
        // The helper is created on the first post and reused after that, so every call goes out
        // under the same tag and view.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().postAddUserDynamicComment(dynamic_id,comment));
    }

}
