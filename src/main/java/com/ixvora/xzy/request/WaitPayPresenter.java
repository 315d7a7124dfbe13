package com.ixvora.xzy.request;

import android.text.TextUtils;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits an order, and the params map is built afresh on each call.
 */
public class WaitPayPresenter {
    String requestTag;
    BaseDataView view;
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public WaitPayPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    /**
     * All amounts and counts are passed as strings and are not checked here.
     */
    public void submitOrder(String goods_attr_id, String goods_id, String shop_user_id, String number, String note, String freight, String address_id, String address_name, String address_phone, String address_address, String extra_money) {
        params = new HashMap<>();
        params.put("goods_attr_id", goods_attr_id);
        params.put("goods_id", goods_id);
        params.put("shop_user_id", shop_user_id);
        params.put("number", number);
        params.put("note", note);
        params.put("freight", freight);
        params.put("extra_money", extra_money);

        // The address fields are added only when they are not empty. A field that is empty in this
        // call is left out, because the map is new for each call.
        if (!TextUtils.isEmpty(address_id))//地址id
            params.put("address_id", address_id);
        if (!TextUtils.isEmpty(address_name))//收货人姓名
            params.put("real_name", address_name);
        if (!TextUtils.isEmpty(address_phone))//收货人电话
            params.put("phone", address_phone);
        if (!TextUtils.isEmpty(address_address))//收货人详细住址
            params.put("address", address_address);

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().waitPay(params));
    }
}
