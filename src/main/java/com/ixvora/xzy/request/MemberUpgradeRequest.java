/*
 * Upgrades a membership by passing a map built by the caller unchanged to the service's
 * memberUpgrade call; the class adds nothing to it.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MemberUpgradeRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<>();
    String  requestTag;
    public MemberUpgradeRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void upgradeMember(Map<String,String> map){
        // The helper is built on the first upgrade and reused by later ones with the same tag and
        // view.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().memberUpgrade(map));
    }
}
