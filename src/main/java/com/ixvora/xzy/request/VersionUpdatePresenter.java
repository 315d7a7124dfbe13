/*
 * Checks for an app update by sending the version stored in preferences, plus the fixed argument
 * "2", through an ApiRequest built once.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.PreferenceUtils;

public class VersionUpdatePresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public VersionUpdatePresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void checkVersionUpdate() {
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        // The cast assumes KEY_VERSION holds a String; if the key is absent, the default "" is
        // sent.
        request.execute(ApiManager.getApiService().versionUpdate((String) PreferenceUtils.get("KEY_VERSION", ""), "2"));
    }
}
