/*
 * Registers this device for push messages with the server, sending one id under both the udid and
 * device_id keys through a lazily made ApiRequest helper.
 */
package com.ixvora.xzy.request;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 极光推送绑定
 */
public class BindJpushRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public BindJpushRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void bindDevice() {
        // A saved id under KEY_JPUSH_ID is used first; only when none is saved, or it is empty,
        // does the code ask the JPush SDK for the registration id.
        String udid = (String) PreferenceUtils.get("KEY_JPUSH_ID", "");
        if (TextUtils.isEmpty(udid)) {
            udid = JPushInterface.getRegistrationID(AMTApplication.getInstance());
        }

        Map<String, String> params = new HashMap<>();
        params.put("udid", udid);
        params.put("device_id", udid);

        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().bindJpush(params));
    }

}
