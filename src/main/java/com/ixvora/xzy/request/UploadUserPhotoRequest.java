/*
 * Uploads user photos as one multipart form of image parts plus an optional key field, sent
 * through an ApiRequest helper made on the first call.
 */
package com.ixvora.xzy.request;

import android.text.TextUtils;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.LogUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUserPhotoRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public UploadUserPhotoRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void uploadUserPhoto2(String indexKey, Map<String, File> fileMap) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // A null or empty map adds no image parts; each file is sent under its key with a .png
        // file name and image/png type, so key "photo1" gives "photo1.png".
        if (fileMap != null && fileMap.size() > 0) {
            for (String key : fileMap.keySet()) {
                File file = fileMap.get(key);
                LogUtils.logInfo("File===============" + key + ":::" + file.getName() + ":::" + file);
                builder.addFormDataPart(key, key + ".png", RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        // The key part is added only when indexKey is neither null nor empty, so without it the
        // form holds just the images.
        if (!TextUtils.isEmpty(indexKey)) {
            builder.addFormDataPart("key", indexKey);
        }

        MultipartBody requestBody = builder.build();

        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().uploadUserPhoto(requestBody));

    }

}
