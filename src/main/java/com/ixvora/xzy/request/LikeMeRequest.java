package com.ixvora.xzy.request;

import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * The likes the user received; the same request as LikeMeListRequest under the name its screen uses.
 */
public class LikeMeRequest extends LikeMeListRequest {

    /**
     * Adds nothing. All behavior comes from LikeMeListRequest.
     */
    public LikeMeRequest(String whichRequest, BaseDataView mBaseDataView) {
        super(whichRequest, mBaseDataView);
    }
}
