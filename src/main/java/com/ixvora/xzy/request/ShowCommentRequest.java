/*
 * Comments on a show with a multipart form of any images plus the show id and text. The form is
 * built anew on each call and sent to the service's showComment call.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.LogUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShowCommentRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;

    public ShowCommentRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void submitComment(Map<String,File> imgFiles,String dynamic_id,String comment){
        MultipartBody requestBody = null;//上传图片用
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if(imgFiles!=null && imgFiles.size()>0) {
            // Every image becomes a part with its key as the name, the key plus ".png" as the file
            // name, and image/png as the type; key "pic" gives file "pic.png".
            for (String key : imgFiles.keySet()) {
                File file = imgFiles.get(key);
                LogUtils.logInfo("File===============" + key + ":::" + file.getName() + ":::" + file);
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                builder.addFormDataPart(key, key + ".png", body);
            }
        }
        // The dynamic_id argument is sent under "show_id" and the text under "content", both after
        // the images.
        builder.addFormDataPart("show_id", dynamic_id);
        builder.addFormDataPart("content",comment);
        requestBody = builder.build();

        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().showComment(requestBody));
    }


}
