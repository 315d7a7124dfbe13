/*
 * Builds a multipart form from image files and text fields and posts it to the release endpoint
 * through a reused ApiRequest.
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

public class UploadPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public UploadPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void uploadFiles(Map<String ,File> imgFiles,Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Each file becomes a part named by its key, with file name key plus ".png" and type
        // image/png; key "img1" gives part "img1" with file name "img1.png".
        if (imgFiles != null && imgFiles.size() > 0) {
            for (String key : imgFiles.keySet()) {
                File file = imgFiles.get(key);
                // A null File value throws NullPointerException here, before any request is sent.
                LogUtils.logInfo("File===============" + key + ":::" + file.getName() + ":::" + file);
                builder.addFormDataPart(key, key + ".png", RequestBody.create(MediaType.parse("image/png"), file));
            }
        }

        // Text fields are added after all files; a null map adds none.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        MultipartBody requestBody = builder.build();

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().release(requestBody));
    }
}
