package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of a shop's goods (shopGoods); the answer also carries the shop's header fields, which
 * ResponseBodyConverter stores in the preferences.
 */
public class ShopGoodsRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public ShopGoodsRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    /**
     * The map is reused, and all three keys are overwritten on each call. Page and size go as
     * decimal strings, e.g. 2 and 20 send "2" and "20".
     */
    public void loadShopGoods(int page, int size, String user_id) {
        params.put("user_id", user_id);
        params.put("size", Integer.toString(size));
        params.put("page", Integer.toString(page));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().shopGoods(params));
    }
}
