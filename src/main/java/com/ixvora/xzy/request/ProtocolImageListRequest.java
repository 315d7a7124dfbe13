/*
 * Calls getProtocolImgList, which takes no parameters, through an ApiRequest helper made on the
 * first call and reused for any later one.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * 查询用户协议图片
 */
public class ProtocolImageListRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public ProtocolImageListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadProtocolImages() {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getProtocolImgList());
    }


}
