/*
 * Loads one page of chat content with the user given by user_id_to, sending page, size and that id
 * through a shared ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ChatContentPresenter {
    String requestTag;
    BaseDataView view;
    /**
     * Holds the three query values; the same keys are rewritten on each call, so the map never
     * grows.
     */
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public ChatContentPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadChatContent(int page, int size, String user_id_to) {
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        params.put("user_id_to", user_id_to);

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getChatContentList(params));
    }
}
