/*
 * Submits feedback as a multipart form that carries any images plus the text. The body is built
 * fresh on each call and sent through a reused ApiRequest helper.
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

public class FeedBackRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;

    public FeedBackRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void submitFeedBack(Map<String,File> imgFiles,String content){
        MultipartBody requestBody = null;//上传图片用
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Each image becomes a part named by its map key, with the file name set to the key plus
        // ".png" and the type set to image/png, whatever the file holds. For example, key "img1"
        // yields part "img1" with file "img1.png". A null or empty map skips this step.
        if(imgFiles!=null && imgFiles.size()>0) {
            for (String key : imgFiles.keySet()) {
                File file = imgFiles.get(key);
                LogUtils.logInfo("File===============" + key + ":::" + file.getName() + ":::" + file);
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                builder.addFormDataPart(key, key + ".png", body);
            }
        }
        // The text part is always added after the images, even when no image was given.
        builder.addFormDataPart("text",content);

        requestBody = builder.build();

        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().feedBack(requestBody));
    }

}
