/*
 * Passes the friend id, status and check message unchanged to the addFriend endpoint. The outcome
 * is reported through an ApiRequest made on the first call.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Sends or accepts a friend request with a check message.
 */
public class AddFriendRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public AddFriendRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    /**
     * Nothing here checks status or the message; empty values go to the server as they are.
     */
    public void addFriend2(String friend_id, String status, String check_message) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().addFriend(friend_id, status, check_message));
    }
}
