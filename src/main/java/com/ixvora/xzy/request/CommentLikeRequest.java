/*
 * Posts a like for one comment, passing the comment's id and its author's id, through an
 * ApiRequest built on the first call and reused afterwards with the constructor's tag and view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Likes a comment on a dynamic.
 */
public class CommentLikeRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public CommentLikeRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void postCommentLike(String comment_id, String comment_user_id) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().postAddUserDynamicCommentLike(comment_id, comment_user_id));
    }
}
