/*
 * Loads one page of brands for a goods class, with page and size sent as decimal strings through a
 * reused ApiRequest helper.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class BrandListRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<String, String>();

    public BrandListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    /**
     * For example, page 2 and size 20 become "page"="2" and "size"="20"; the map is a field, so
     * these keys are overwritten on each call.
     */
    public void loadBrands(int page, int size, String goods_class_id) {
        params.put("size", Integer.toString(size));
        params.put("page", Integer.toString(page));
        params.put("goods_class_id", goods_class_id);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getBrandList(params));
    }


}
