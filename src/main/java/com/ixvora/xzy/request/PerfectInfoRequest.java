/*
 * Sends images and text fields together as one multipart form to the service's perfectInfo call.
 * The body is built fresh each time, and the call runs through a reused ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.LogUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PerfectInfoRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;

    public PerfectInfoRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void perfectInfo2(Map<String,File> imgFiles,Map<String,String> params){
        MultipartBody requestBody = null;//上传图片用
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Each image becomes a part named by its key, with the file name set to the key plus
        // ".png" and the type set to image/png. For example, key "avatar" gives a part "avatar"
        // with file "avatar.png".
        if(imgFiles!=null && imgFiles.size()>0) {
            for (String key : imgFiles.keySet()) {
                File file = imgFiles.get(key);
               LogUtils.logInfo("File===============" + key + ":::" + file.getName() + ":::" + file);
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                builder.addFormDataPart(key, key + ".png", body);
            }
        }
        // Each text entry becomes a plain form part under its own key, added after all images; a
        // null map adds none, leaving only the image parts.
        if(params!=null){
            Iterator it = params.keySet().iterator();
            while(it.hasNext()){
                String key = it.next().toString();
                builder.addFormDataPart(key,params.get(key));
            }
        }
        requestBody = builder.build();

        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag,baseView);
        }
        requestHelper.execute(ApiManager.getApiService().perfectInfo(requestBody));
    }



}
