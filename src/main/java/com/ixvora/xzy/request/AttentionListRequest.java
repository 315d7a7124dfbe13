/*
 * Loads one page of the attention list, sending page and size as strings in a query map.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class AttentionListRequest {

    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public AttentionListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadAttentionList(int page,int size){
        // The ints are converted with Integer.toString, so page 2 and size 20 go out as "2" and
        // "20"; the map is reused, and these two keys are overwritten on each call.
        params.put("page",Integer.toString(page));
        params.put("size",Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().attentionList(params));
    }

}
