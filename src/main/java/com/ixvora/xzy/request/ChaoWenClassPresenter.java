/*
 * Fetches the full class list from the API service and unwraps it through HttpResultFunction and
 * ResultTransformer. On success it records a success flag in preferences, stores the list in
 * ChaoWenCache and then hands the list to the view, tagged with requestTag.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.bean.ChaoWenClass;
import com.ixvora.xzy.db.ChaoWenCache;
import com.ixvora.xzy.http.HttpResultFunction;
import com.ixvora.xzy.http.ResultObserver;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.PreferenceUtils;

import java.util.List;

public class ChaoWenClassPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public ChaoWenClassPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag=whichRequest;
        this.view=mBaseDataView;
    }

    public void loadChaoWenClasses() {
        ApiManager.getApiService().getChaoWenClass()
                .map(new HttpResultFunction<>())
                .compose(new ResultTransformer<>())
                .subscribe(new ResultObserver<List<ChaoWenClass>>(requestTag) {
                    @Override
                    public void onFailure(String whichRequest, String errorCode, String msg) {
                        view.onRequestFailure(whichRequest, errorCode, msg);
                    }

                    @Override
                    public void onSuccess(String whichRequest, List<ChaoWenClass> result) {
                        // The flag is written and the cache filled before the view is told, so a
                        // view that reads ChaoWenCache or the flag inside onRequestSuccess already
                        // sees this result.
                        PreferenceUtils.put("KEY_GET_CHAOWEN_SUCCESS",true);
                        ChaoWenCache.getInstance().saveAll(result);
                        view.onRequestSuccess(whichRequest, result);
                    }

                    // onStart does nothing, so no loading indicator is shown for this request.
                    @Override
                    public void onStart(String whichRequest) {

                    }
                });
    }
}
