/*
 * Loads one page of goods in a series through getSeriesToGoodsList, using the same endpoint and
 * keys as SeriesGoodsListPresenter but with its own ApiRequest and tag.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class SeriesGoodsPresenter {
    String requestTag;
    BaseDataView view;
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public SeriesGoodsPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadSeriesGoods(int page, int size, String goods_series_id) {
        params.put("size", Integer.toString(size));//每页数量
        params.put("page", Integer.toString(page));//页数
        params.put("goods_series_id", goods_series_id);//系列ID

        // The ApiRequest is made on the first call only, so the constructor's view and tag hold
        // for all pages.
        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getSeriesToGoodsList(params));
    }
}
