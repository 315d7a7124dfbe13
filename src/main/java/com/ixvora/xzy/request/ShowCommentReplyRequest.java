/*
 * Replies to a show comment with a multipart form that carries any images plus the comment id and
 * text. The form goes to the service's showCommentReply call through a reused helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShowCommentReplyRequest {

    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<>();
    String  requestTag;
    public ShowCommentReplyRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void submitCommentReply(Map<String,File> imgFiles,String dynamic_comment_id,String comment){
        MultipartBody requestBody = null;//上传图片用
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Each image part is named by its key, with the file name set to the key plus ".png" and
        // the type set to image/png. A null or empty map leaves just the two text parts.
        if(imgFiles!=null && imgFiles.size()>0) {
            for (String key : imgFiles.keySet()) {
                File file = imgFiles.get(key);
                LogUtils.logInfo("File===============" + key + ":::" + file.getName() + ":::" + file);
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                builder.addFormDataPart(key, key + ".png", body);
            }
        }
        // The id passed as dynamic_comment_id travels under the form name "comment_id", followed
        // by the reply under "content".
        builder.addFormDataPart("comment_id", dynamic_comment_id);
        builder.addFormDataPart("content",comment);
        requestBody = builder.build();

        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().showCommentReply(requestBody));
    }



}
