/*
 * Renames a group by sending its id and the new name through an ApiRequest helper built on first
 * use and kept afterwards.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ModifyGroupNameRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public ModifyGroupNameRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void modifyGroupName2(String group_id, String group_name) {
        // Both keys are written on each call, so the map always holds the latest id and name pair.
        params.put("group_id", group_id);
        params.put("group_name", group_name);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().modifyGroupName(params));
    }


}
