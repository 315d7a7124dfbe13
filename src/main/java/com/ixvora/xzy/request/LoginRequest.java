/*
 * Logs in while also fetching goods classes. Both service calls feed one observer: it stores the
 * token and reports the login result to the view, and it caches the goods list without touching
 * the view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.GoodsCache;
import com.ixvora.xzy.http.ObjectResultFunction;
import com.ixvora.xzy.http.ResultObserver;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.PreferenceUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class LoginRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    String  requestTag;
    /**
     * The observer is held in a field so its own anonymous callbacks can reach it to cancel; it is
     * assigned before subscribe runs.
     */
    ResultObserver observer;

    public LoginRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void login2(Map<String,String> map){

        observer =new ResultObserver<Object>(requestTag){
            @Override
            public void onSuccess(String whichRequest, Object response) {
                // Results are told apart by type: a UserInfo is the login reply, a List is the
                // goods classes, and any other type is ignored.
                if(response instanceof UserInfo){
                    baseView.hideLoading(whichRequest);
                    PreferenceUtils.put("KEY_TOKEN",((UserInfo) response).getToken());
                    baseView.onDataSuccess(whichRequest, response);
                    if(observer !=null){
                        observer.cancelDisposable();
                    }
                }else if(response instanceof List){
                    // The goods list is saved without hiding loading or notifying the view, and a
                    // stored flag records that goods were fetched.
                    PreferenceUtils.put("KEY_GET_GOOD_SUCCESS",true);
                    List goodslist = (List) response;
                    GoodsCache.getInstance().saveAll(goodslist);
                }
            }

            @Override
            public void onFailure(String whichRequest, String code, String message) {
                // A failure of the login hides loading, reports to the view and cancels the
                // observer; a failed goods class load ends quietly below and is fetched again later.
                baseView.hideLoading(whichRequest);
                baseView.onDataFailure(whichRequest, code, message);
                if(observer !=null){
                    observer.cancelDisposable();
                }
            }

            @Override
            public void onStart(String whichRequest) {
                baseView.showLoading(whichRequest);
            }
        };
        // This is turned off before subscribing, and the callbacks call cancelDisposable
        // themselves once the login succeeds or fails.
        observer.setCancelDisposable(false);
        // Both calls are merged into one stream, so the goods list and the login reply can arrive
        // in either order and share the single observer.
        Observable.merge(ApiManager.getApiService().getGoodsClass().map(new ObjectResultFunction()).onErrorResumeNext(Observable.empty()),
                ApiManager.getApiService().login(map).map(new ObjectResultFunction()))
                .compose(new ResultTransformer<Object>())
                .subscribe(observer);
    }
}
