/*
 * Submits an uploaded video's details, always sending video_id and title and adding position and
 * goods_id only when they are given, through a reused ApiRequest helper.
 */
package com.ixvora.xzy.request;

import android.text.TextUtils;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class UploadVideoRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();


    public UploadVideoRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void uploadVideo2(String video_id, String title, String goods_id, String position) {
        params.put("video_id", video_id);
        params.put("title", title);
        // Optional fields are skipped when null or empty; because the params map is a field, a
        // value put by an earlier call stays until overwritten.
        if(!TextUtils.isEmpty(position)){
            params.put("position", position);
        }
        if(!TextUtils.isEmpty(goods_id)){
            params.put("goods_id", goods_id);
        }
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().uploadVideo(params));
    }


}
