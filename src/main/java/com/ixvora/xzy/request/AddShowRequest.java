package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Posts a show (秀记): a multipart form with the image files and the text fields, sent to addShow.
 */
public class AddShowRequest {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public AddShowRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void addShow(Map<String, File> imgFiles, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM sends multipart/form-data; without it OkHttp's builder defaults to multipart/mixed.
        builder.setType(MultipartBody.FORM);
        // Each file goes out under its key, named key + ".png", like the other uploads.
        if (imgFiles != null) {
            for (String key : imgFiles.keySet()) {
                // Every file is labelled image/png, whatever its actual format.
                builder.addFormDataPart(key, key + ".png", RequestBody.create(MediaType.parse("image/png"), imgFiles.get(key)));
            }
        }
        // Text fields follow the files. If both maps are null or empty, build() throws
        // IllegalStateException, because a multipart body needs a part.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().addShow(builder.build()));
    }
}
