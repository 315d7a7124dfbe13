/*
 * Sends one goods id to the addFavorite endpoint and reports the outcome to the view under the
 * constructor's tag.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Puts goods on the wish list.
 */
public class AddFavoriteRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public AddFavoriteRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void addFavorite2(String goods_id) {
        // Created on first use; each later call reuses it and replaces its observer.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().addFavorite(goods_id));
    }
}
