/*
 * Sends the caller's map unchanged to the checkCode endpoint and lets a single ApiRequest, created
 * on first use, report the outcome to the view under requestTag.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

public class CheckCodePresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;
    public CheckCodePresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag=whichRequest;
        this.view=mBaseDataView;
    }
    public void checkCode2(Map<String, String> map) {
        if(null==request) {
            request=new ApiRequest(requestTag,view);
        }
        request.execute(ApiManager.getApiService().checkCode(map));
    }
}
