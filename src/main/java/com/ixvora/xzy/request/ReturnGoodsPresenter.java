/*
 * Submits return shipping details for an order as seven string fields through an ApiRequest
 * created on the first call.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ReturnGoodsPresenter {
    String requestTag;
    BaseDataView view;
    /**
     * Every call writes all seven keys, so no field from an earlier call is left behind; a null
     * argument is stored as a null value.
     */
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public ReturnGoodsPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void returnGoods2(String order_number, String return_receiving_name, String return_phone
            , String return_address, String return_zip_code, String return_delivery_type, String return_delivery_no) {
        params.put("order_number", order_number);
        params.put("return_receiving_name", return_receiving_name);
        params.put("return_phone", return_phone);
        params.put("return_address", return_address);
        params.put("return_zip_code", return_zip_code);//邮编
        params.put("return_delivery_type", return_delivery_type);//快递名字
        params.put("return_delivery_no", return_delivery_no);//快递单号

        // Built once, so repeated submissions report to the same view and tag.
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().returnGoods(params));
    }
}
