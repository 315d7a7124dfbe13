/*
 * Posts a comment on one dynamic as a multipart form, image parts from the optional map followed
 * by the dynamic_id and content fields, through an ApiRequest built on first use and kept.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Comments on a dynamic, with photos when there are any.
 */
public class DynamicCommentRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public DynamicCommentRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void sendDynamicComment(Map<String, File> imgFiles, String dynamic_id, String content) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // A null map sends text only; an empty map does the same, since the loop then adds no
        // parts.
        if (imgFiles != null) {
            for (String key : imgFiles.keySet()) {
                builder.addFormDataPart(key, key + ".png", RequestBody.create(MediaType.parse("image/png"), imgFiles.get(key)));
            }
        }
        // The text fields are added after the images, so they follow the file parts in the body.
        builder.addFormDataPart("dynamic_id", dynamic_id);
        builder.addFormDataPart("content", content);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().dynamicComment(builder.build()));
    }
}
