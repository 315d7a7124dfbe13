package com.ixvora.xzy.request;

import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * Its screen builds it and sends nothing through it yet.
 */
public class DynamicListRequest {
    /**
     * There is no ApiRequest here. Only the tag and the view are kept.
     */
    BaseDataView view;
    String requestTag;

    public DynamicListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }
}
