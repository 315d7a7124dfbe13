/*
 * Loads the message list with no parameters through the msg endpoint, reporting to the view via an
 * ApiRequest that is built on first use and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class MessageListPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public MessageListPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadMessages() {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().msg());
    }
}
