/*
 * Loads a page of goods for one brand, sending brand_id, page and size as strings through an
 * ApiRequest helper that is created once and reused.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class BrandToGoodsListRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public BrandToGoodsListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadBrandGoods(int page, int size, String brand_id) {
        params.put("brand_id", brand_id);
        params.put("size", Integer.toString(size));
        params.put("page", Integer.toString(page));
        // The helper is built from the tag and view stored by the constructor, on the first call
        // only.
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getBrandToGoodsList(params));
    }


}
