/*
 * Loads one page of friends in a given group, sending group_id, size and page as strings through
 * the service.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class GroupFriendListRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<>();
    String  requestTag;

    public GroupFriendListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadGroupFriendList(String group_id,int page,int size){
        // The field map keeps its keys between calls, but all three are set every time, so
        // switching group_id fully replaces the previous query.
        params.put("group_id",group_id);
        params.put("size",Integer.toString(size));
        params.put("page",Integer.toString(page));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().getGroupFriendList(params));
    }
}
