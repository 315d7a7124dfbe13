/*
 * Fetches the basket for a user id and user name through showCart, via an ApiRequest built on the
 * first showCart2 call and reused afterwards with the same tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Loads the prop basket, grouped by shop.
 */
public class ShowCartRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public ShowCartRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void showCart2(String userid, String username) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().showCart(userid, username));
    }
}
