/*
 * Downloads the city list, stores it in CityCache and then signals success to the view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.bean.City;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.http.HttpResultFunction;
import com.ixvora.xzy.http.ResultObserver;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.List;

public class CityListPresenter {
    String requestTag;
    BaseDataView view;
    ApiRequest request;

    public CityListPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.view = mBaseDataView;
    }

    public void loadCityList() {
        ApiManager.getApiService().getCityList()
                .map(new HttpResultFunction<>())
                .compose(new ResultTransformer<>())
                .subscribe(new ResultObserver<List<City>>(requestTag) {
                    @Override
                    public void onFailure(String whichRequest, String errorCode, String msg) {
                        // On failure CityCache is not written here; the error goes straight to the
                        // view.
                        view.onRequestFailure(whichRequest, errorCode, msg);
                    }

                    @Override
                    public void onSuccess(String whichRequest, List<City> result) {
                        // The list is saved before the view is notified, because the view receives
                        // only an empty string and must read the cities from CityCache.
                        CityCache.getInstance().saveAll(result);
                        view.onRequestSuccess(whichRequest, "");
                    }

                    // onStart is empty, so this request shows no loading state.
                    @Override
                    public void onStart(String whichRequest) {

                    }
                });
    }
}
