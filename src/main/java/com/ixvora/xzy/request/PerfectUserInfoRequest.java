/*
 * Submits profile details as one multipart form: each image file becomes a file part and each text
 * parameter a plain form part, and the built body goes out through a reused ApiRequest helper.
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

public class PerfectUserInfoRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    public PerfectUserInfoRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }


    public void perfectUserInfo2(Map<String, File> fileMap, Map<String, String> params) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // A null or empty file map adds no file parts; each entry is named by its key with a .jpg
        // file name, so key "avatar" gives part "avatar" with file name "avatar.jpg", typed
        // image/jpg.
        if (fileMap != null && fileMap.size() > 0) {
            for (String key : fileMap.keySet()) {
                File file = fileMap.get(key);
                LogUtils.logInfo("File===============" + key + ":::" + file.getName() + ":::" + file);
                builder.addFormDataPart(key, key + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), file));
            }
        }
        // A null params map is skipped, leaving a form of file parts only.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }

        MultipartBody requestBody = builder.build();

        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().perfectUserInfo(requestBody));

    }

}
