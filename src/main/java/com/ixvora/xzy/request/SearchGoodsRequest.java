/*
 * Searches goods by name page by page, putting size, page and the keyword into a shared map and
 * sending it through one reused ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class SearchGoodsRequest {
    ApiRequest request;
    BaseDataView dataView;
    String requestKey;
    Map<String, String> params = new HashMap<>();

    public SearchGoodsRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestKey = whichRequest;
        dataView = mBaseDataView;
    }

    public void searchGoods(int page, int size, String keyword) {
        params.put("size", Integer.toString(size));
        params.put("page", Integer.toString(page));
        // Unlike the chao wen search, the keyword goes under "goods_name" rather than "key".
        params.put("goods_name", keyword);
        if(request == null) {
            request = new ApiRequest<>(requestKey, dataView);
        }
        request.execute(ApiManager.getApiService().searchGoods(params));
    }
}
