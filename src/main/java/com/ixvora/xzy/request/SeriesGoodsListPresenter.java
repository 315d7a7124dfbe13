/*
 * Loads one page of goods in a series by goods_series_id, sending three string params through a
 * reused ApiRequest.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class SeriesGoodsListPresenter {
    String requestTag;
    BaseDataView view;
    /**
     * The same three keys are written on each call, so the map is reused without clearing; page 3
     * and size 10 become "3" and "10".
     */
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public SeriesGoodsListPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadSeriesGoodsList(int page, int size, String goods_series_id) {
        params.put("goods_series_id", goods_series_id);//系列ID
        params.put("size", Integer.toString(size));//每页数量
        params.put("page", Integer.toString(page));//页数

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getSeriesToGoodsList(params));
    }
}
