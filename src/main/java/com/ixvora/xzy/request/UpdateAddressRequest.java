/*
 * Updates a saved address by mapping the method's arguments onto the server's field names and
 * sending them through a reused ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class UpdateAddressRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public UpdateAddressRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void updateAddress2(String itemid, String truename, String mobile, String district_id, String address) {
        // Argument names differ from the keys sent: itemid goes as id, truename as real_name,
        // mobile as phone and district_id as areaid.
        params.put("id", itemid);
        params.put("real_name", truename);
        params.put("phone", mobile);
        params.put("areaid", district_id);
        params.put("address", address);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().updateAddress(params));
    }


}
