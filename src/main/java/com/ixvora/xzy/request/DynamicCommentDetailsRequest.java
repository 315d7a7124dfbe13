package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Loads one comment of a dynamic with its replies, page by page; the screens call it under two
 * names: the trend screens read the replies as TrendComment, the others as ShowComment.
 */
public class DynamicCommentDetailsRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    /**
     * One map is shared by both methods. page() overwrites all three keys on each call, so no
     * stale value is carried over.
     */
    Map<String, String> params = new HashMap<>();

    public DynamicCommentDetailsRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadDynamicCommentDetails(String comment_id, int page, int size) {
        // The TrendComment reading used by the trend screens.
        send(ApiManager.getApiService().dynamicTrendCommentDetails(page(comment_id, page, size)));
    }

    public void loadDynamicCommentList(String comment_id, int page, int size) {
        // The same query, read as ShowComment for the other screens.
        send(ApiManager.getApiService().dynamicCommentDetails(page(comment_id, page, size)));
    }

    private Map<String, String> page(String comment_id, int page, int size) {
        params.put("comment_id", comment_id);
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        return params;
    }

    /**
     * Takes a raw Observable, so both typed answers go through the one lazily built ApiRequest.
     */
    private void send(Observable answer) {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(answer);
    }
}
