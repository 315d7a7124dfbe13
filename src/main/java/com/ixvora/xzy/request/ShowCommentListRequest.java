/*
 * Loads one page of comments for a show, sending page, size and show_id as strings through the
 * service.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ShowCommentListRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<>();
    String  requestTag;
    public ShowCommentListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadCommentList(String show_id,int page,int size){
        // The map is kept between calls, but every key is rewritten, so page 2 for another show
        // sends only that show's id.
        params.put("page",Integer.toString(page));
        params.put("size",Integer.toString(size));
        params.put("show_id",show_id);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().showCommentList(params));
    }
}
