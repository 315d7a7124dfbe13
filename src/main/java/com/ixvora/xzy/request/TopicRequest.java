/*
 * Fetches topics with a parameterless service call, creating its ApiRequest from the constructor's
 * key and view on the first load and reusing it afterwards.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

public class TopicRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;

    public TopicRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void loadTopic() {
        if (request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().getTopic());
    }
}
