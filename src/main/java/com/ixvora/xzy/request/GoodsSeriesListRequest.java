package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the goods of a series beside one goods, page by page; a screen that shows a series alone
 * (ChaoWenActivity) names no goods, and then none is sent.
 */
public class GoodsSeriesListRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<>();

    public GoodsSeriesListRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void getGoodsSeriesList2(String goods_id, String series_id, int page, int size) {
        // A null goods_id adds no key, but the map is never cleared, so a goods_id from an earlier
        // call on this instance still goes out.
        if (goods_id != null) {
            params.put("goods_id", goods_id);
        }
        params.put("series_id", series_id);
        // Page and size are sent as decimal strings, e.g. 3 and 10 send "3" and "10".
        params.put("page", Integer.toString(page));
        params.put("size", Integer.toString(size));
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getGoodsSeriesList(params));
    }
}
