/*
 * Likes a show comment by passing the comment value and the id of the user who released the show
 * straight to the service.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ShowCommentLikeRequest {

    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<>();
    String  requestTag;

    public ShowCommentLikeRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void submitCommentLike(String comment,String release_show_user_id){
        // There is one helper per instance, made on the first like and reused later.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().showCommentLike(comment,release_show_user_id));
    }
}
