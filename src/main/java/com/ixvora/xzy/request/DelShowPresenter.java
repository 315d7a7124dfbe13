/*
 * Sends the delete of one show by id through an ApiRequest created on the first deleteShow call
 * and reused afterwards with the tag and view passed at construction.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Deletes one of the user's shows.
 */
public class DelShowPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public DelShowPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void deleteShow(String id) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().delShow(id));
    }
}
