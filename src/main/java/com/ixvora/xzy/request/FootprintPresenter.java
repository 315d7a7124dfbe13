/*
 * Forwards a caller-built query map unchanged to the zuJi call, through an ApiRequest that the
 * first loadFootprint creates and later calls reuse with the constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.Map;

/**
 * Loads the goods the user has looked at.
 */
public class FootprintPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public FootprintPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadFootprint(Map<String, String> map) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().zuJi(map));
    }
}
