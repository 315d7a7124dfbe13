package com.ixvora.xzy.request;

import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Its screen builds it and sends nothing through it yet.
 */
public class ActivityListRequest {
    BaseDataView view;
    String requestTag;

    /**
     * Only stores its arguments; nothing here calls the view.
     */
    public ActivityListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }
}
