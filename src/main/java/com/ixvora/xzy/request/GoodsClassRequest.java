package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.bean.Goods;
import com.ixvora.xzy.bean.HttpResponse;
import com.ixvora.xzy.db.GoodsCache;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.PreferenceUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Loads the goods classes (labels) and caches them (GoodsCache, KEY_GET_GOOD_SUCCESS) before the
 * view is told, as the login does: the screens read their tabs back from the cache.
 */
public class GoodsClassRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public GoodsClassRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void loadGoodsClass() {
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        // doOnNext runs before the answer reaches the view, so the cache is already filled when
        // the view reads its tabs.
        requestHelper.execute(ApiManager.getApiService().getGoodsClass().doOnNext(new Consumer<HttpResponse<List<Goods>>>() {
            @Override
            public void accept(HttpResponse<List<Goods>> response) {
                // Only code "1" with non-null data counts. Any other answer leaves the flag and
                // the cache as they were.
                if ("1".equals(response.getCode()) && response.getData() != null) {
                    // The flag is set before the list is saved.
                    PreferenceUtils.put("KEY_GET_GOOD_SUCCESS", true);
                    GoodsCache.getInstance().saveAll(response.getData());
                }
            }
        }));
    }
}
