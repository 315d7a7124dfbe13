/*
 * Loads a page of messages through a lazily created ApiRequest helper, letting the caller choose
 * whether loading is shown.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MessageListRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public MessageListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadMessages(boolean isShowLoading, int page, int size) {
        // Page and size are stored as decimal strings in the field map, so page 1 with size 10
        // becomes "1" and "10".
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.setShowLoading(isShowLoading);
        requestHelper.execute(ApiManager.getApiService().getMessageList(params));
    }


}
