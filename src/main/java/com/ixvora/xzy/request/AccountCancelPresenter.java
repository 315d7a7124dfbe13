/*
 * Calls the API's logoutUser endpoint and reports to the given view under the given tag.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Deletes the logged-in user's account.
 */
public class AccountCancelPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public AccountCancelPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void cancelAccount() {
        // The ApiRequest is made on the first call and reused, so later calls share its tag and
        // view.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().logoutUser());
    }
}
