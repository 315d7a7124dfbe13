/*
 * Likes a dynamic by sending its id, together with the id of the user who released it, to the API
 * service.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class AddDynamicLikeRequest {

    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;
    public AddDynamicLikeRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void postDynamicLike(String dynamic_id,String release_dynamic_user_id){
        // The helper is built on first use and reused by later likes from the same instance.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().postAddUserDynamicLike(dynamic_id, release_dynamic_user_id));
    }
}
