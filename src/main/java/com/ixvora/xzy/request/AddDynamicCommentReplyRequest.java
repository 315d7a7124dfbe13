/*
 * Posts a reply to a comment on a dynamic through the API service, and runs the call through one
 * ApiRequest helper built from the constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class AddDynamicCommentReplyRequest {


    BaseDataView baseView;
    ApiRequest requestHelper;
    /**
     * This map is kept across calls, but each post overwrites the same three keys, so no value
     * from an earlier reply is carried over.
     */
    Map<String,String> params = new HashMap<>();
    String  requestTag;
    public AddDynamicCommentReplyRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void postCommentReply(String dynamic_id,String dynamic_comment_id,String comment){
        params.put("dynamic_id",dynamic_id);
        params.put("parent_id",dynamic_comment_id);
        params.put("content",comment);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().postAddUserDynamicCommentReply(params));
    }
}
