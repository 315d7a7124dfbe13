/*
 * Posts a reply to one comment as a multipart form: any image files first, then the comment_id and
 * content text fields, sent through one ApiRequest created lazily and reused.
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
 * Replies to a comment on a dynamic, with photos when there are any.
 */
public class DynamicCommentReplyRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public DynamicCommentReplyRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void sendDynamicCommentReply(Map<String, File> imgFiles, String comment_id, String content) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (imgFiles != null) {
            for (String key : imgFiles.keySet()) {
                // Each image part takes its map key as field name and key plus .png as file name,
                // so two photos keyed img0 and img1 go as img0.png and img1.png.
                builder.addFormDataPart(key, key + ".png", RequestBody.create(MediaType.parse("image/png"), imgFiles.get(key)));
            }
        }
        builder.addFormDataPart("comment_id", comment_id);
        builder.addFormDataPart("content", content);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().dynamicCommentReply(builder.build()));
    }
}
