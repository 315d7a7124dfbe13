/*
 * Loads one page of attention users for a given user_id, sending user_id, page and size in a map.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class AttentionUserListRequest {

    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public AttentionUserListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadAttentionUsers(String user_id,int page,int size){
        // All three keys are written on every call, so the reused map holds no stale values; a
        // null user_id is stored as a null value.
        params.put("user_id",user_id);
        params.put("page",Integer.toString(page));
        params.put("size",Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().getAttentionUser(params));
    }
}
