package com.ixvora.xzy.request;

import android.text.TextUtils;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the friend list, optionally filtered by group.
 */
public class FriendListRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public FriendListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadFriendList(int page, int size, String groupId) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        // An empty or null groupId adds no key. Because the map is a field, a group_id put by an
        // earlier call is removed here.
        if(!TextUtils.isEmpty(groupId)){
            params.put("group_id",groupId);
        } else {
            params.remove("group_id");
        }
        // The helper is created once per instance.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().getFriendList(params));
    }
}
