/*
 * Creates a group by passing the owner id, name and member id string straight to the API service
 * call, through an ApiRequest made on first call and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class CreateGroupRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public CreateGroupRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void createGroup(String group_main_id, String group_name, String user_id_arr) {
        // Lazy creation means the key and view captured at construction serve every later call of
        // this object.
        if (request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().createGroup(group_main_id, group_name, user_id_arr));
    }
}
