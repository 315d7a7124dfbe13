/*
 * Loads one page of the like-me list, sending page and size as strings in a reused map.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class LikeMeListRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public LikeMeListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadLikeMe(int page,int size){
        // Both keys are set on each call, so page 3 with size 10 replaces any earlier values with
        // "3" and "10".
        params.put("page",Integer.toString(page));
        params.put("size",Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().likeMe(params));
    }

}
