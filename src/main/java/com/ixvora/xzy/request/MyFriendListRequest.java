/*
 * Loads the friend list from the service's getMyFriend call page by page, sending the page and the
 * largest int as the size in a reused map.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MyFriendListRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public MyFriendListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    /**
     * 获取所有好友，size 参数不生效，始终请求 Integer.MAX_VALUE 条
     * @param page 页码
     * @param size 未使用
     */
    public void loadMyFriends(int page,int size){
        // This overwrites the page from any earlier call on the shared map.
        params.put("page",Integer.toString(page));
        // The size key is always "2147483647", which is Integer.MAX_VALUE as text.
        params.put("size",Integer.toString(Integer.MAX_VALUE));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().getMyFriend(params));
    }

}
