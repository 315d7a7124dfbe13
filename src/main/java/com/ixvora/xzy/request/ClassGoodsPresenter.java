/*
 * Requests one page of goods for a class id and goods name, sending four string params through an
 * ApiRequest built on first use.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ClassGoodsPresenter {
    String requestTag;
    BaseDataView view;
    /**
     * The four keys are rewritten on every call; a null class_id or goods_name is stored as a null
     * value, since HashMap allows it.
     */
    Map<String, String> params = new HashMap<>();

    ApiRequest request;

    public ClassGoodsPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadClassGoods(int page, int size, String class_id, String goods_name) {
        params.put("class_id", class_id);//分类ID
        params.put("goods_name", goods_name);//商品名称
        params.put("size", Integer.toString(size));//每页数量
        params.put("page", Integer.toString(page));//页数

        if (null == request) {
            request = new ApiRequest(requestTag, view);
        }
        request.execute(ApiManager.getApiService().getClassToGoodsList(params));
    }
}
