package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.mvp.view.BaseDataView;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the specs and stock of one goods for the chosen values; each chosen spec is sent under
 * its field name, and the field just clicked under "select_field".
 */
public class GoodsInventoryRequest {
    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;
    Map<String, String> params = new HashMap<>();

    public GoodsInventoryRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    public void getGoodsInventory2(String goods_id, String attr1Field, String attr1Value, String attr2Field,
                                   String attr2Value, String attr3Field, String attr3Value, String selectField) {
        // Cleared first, so spec field names from an earlier goods don't linger in the next query.
        params.clear();
        params.put("goods_id", goods_id);
        putAttr(attr1Field, attr1Value);
        putAttr(attr2Field, attr2Value);
        putAttr(attr3Field, attr3Value);
        // select_field is always sent, as "" when nothing was clicked.
        params.put("select_field", selectField == null ? "" : selectField);
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, view);
        }
        requestHelper.execute(ApiManager.getApiService().getGoodsInventory(params));
    }

    /**
     * An empty or null field name means that spec is absent, and it is skipped. A null value goes
     * as "". For example ("color", null) sends color="", while (null, "red") sends nothing.
     */
    private void putAttr(String field, String value) {
        if (!TextUtils.isEmpty(field)) {
            params.put(field, value == null ? "" : value);
        }
    }
}
