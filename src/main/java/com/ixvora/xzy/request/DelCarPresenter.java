/*
 * Sends a delete for the given keys of one user's basket through an ApiRequest that the first
 * delCart creates and later calls reuse, bound to the constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Deletes items from the prop basket.
 */
public class DelCarPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public DelCarPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void delCart(String userid, String keys) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().delCart(userid, keys));
    }
}
