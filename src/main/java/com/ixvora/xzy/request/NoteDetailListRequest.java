/*
 * Loads one page of note details for a show id, sending page, size and show_id to the service's
 * biJiDetailList call.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class NoteDetailListRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public NoteDetailListRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void loadNoteDetailList(String showId,int page,int size){
        // All three keys are set each time, so a call with show "7", page 1 and size 10 sends page
        // "1", size "10" and show_id "7", with no stale value.
        params.put("page",Integer.toString(page));
        params.put("size",Integer.toString(size));
        params.put("show_id",showId);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().biJiDetailList(params));
    }
}
