/*
 * Loads a page of message details of one type, sending type, page and size as strings through a
 * reused ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailListRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();
    public MessageDetailListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadMessageDetails(boolean isShowLoading, int type, int page, int size) {
        params.put("type", Integer.toString(type));
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        // The loading flag is set on every call, before execute, so a helper reused from an
        // earlier call does not carry over the old setting.
        requestHelper.setShowLoading(isShowLoading);
        requestHelper.execute(ApiManager.getApiService().getMessageDetailList(params));
    }


}
