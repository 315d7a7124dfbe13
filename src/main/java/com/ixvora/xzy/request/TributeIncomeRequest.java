/*
 * Passes a caller-built query map straight to tributeIncome, through an ApiRequest created on the
 * first getTributeIncome call and reused after, tied to the constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

/**
 * Loads the tribute income; the query map comes from the caller.
 */
public class TributeIncomeRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public TributeIncomeRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void getTributeIncome(Map<String, String> map) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().tributeIncome(map));
    }
}
