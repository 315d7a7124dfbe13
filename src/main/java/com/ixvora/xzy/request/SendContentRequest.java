/*
 * Posts content as a multipart form: an optional file as one part plus one text part per map
 * entry, sent through an ApiRequest created on first use and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendContentRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;

    public SendContentRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void sendContent(File file, Map<String, String> map) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (file != null) {
            // The part is always labelled image.png with type image/png, whatever the file holds.
            builder.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), file));
        }
        if (map != null) {
            for(String key:map.keySet()){
                builder.addFormDataPart(key, map.get(key));
            }
        }
        // OkHttp refuses to build an empty multipart body, so a null file plus a null or empty map
        // throws here.
        MultipartBody body = builder.build();
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().sendContent(body));
    }
}
