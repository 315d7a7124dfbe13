package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Follows a user (type 1) or a shop (type 2), or takes the follow back; the screens call it under
 * three names.
 */
public class AttentionPresenter {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public AttentionPresenter(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    /**
     * The ApiRequest is made on the first call and reused after that, so every call from this
     * instance goes out under the same tag and view.
     */
    public void addAttention(String user_id_to, String user_type_to) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().addAttention(user_id_to, user_type_to));
    }

    /**
     * Sends exactly what addAttention sends.
     */
    public void loadAttention(String user_id_to, String user_type_to) {
        addAttention(user_id_to, user_type_to);
    }

    /**
     * Sends exactly what addAttention sends.
     */
    public void changeAttention(String user_id_to, String user_type_to) {
        addAttention(user_id_to, user_type_to);
    }
}
