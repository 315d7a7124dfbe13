/*
 * Builds one multipart form body from two optional maps, file parts first and then text parts, and
 * posts it through wxBindPhone with an ApiRequest created on the first call and reused after.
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
 * Binds a phone to a WeChat login; files (the avatar) and text fields go in one multipart body,
 * and the answer is the logged-in user.
 */
public class BindPhoneRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public BindPhoneRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void bindPhone(Map<String, Object> fileParams, Map<String, Object> textParams) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (fileParams != null) {
            for (String key : fileParams.keySet()) {
                // Each file value must be a File or the cast throws; the part is named after its
                // key and sent as key plus .png with type image/png, so key avatar goes as
                // avatar.png.
                builder.addFormDataPart(key, key + ".png", RequestBody.create(MediaType.parse("image/png"), (File) fileParams.get(key)));
            }
        }
        if (textParams != null) {
            for (String key : textParams.keySet()) {
                builder.addFormDataPart(key, String.valueOf(textParams.get(key)));
            }
        }
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().wxBindPhone(builder.build()));
    }
}
