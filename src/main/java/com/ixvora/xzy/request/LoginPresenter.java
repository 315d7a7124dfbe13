/*
 * Runs registration together with a goods class fetch as one merged stream. It saves the returned
 * token and reports success or failure to the view through a single ResultObserver.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.http.ObjectResultFunction;
import com.ixvora.xzy.http.ResultObserver;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.PreferenceUtils;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 描述：注册请求类
 */
public class LoginPresenter {

    String requestTag;
    BaseDataView view;
    /**
     * Set in register2 before subscribing, so the callbacks find it non-null when they cancel it.
     */
    ResultObserver observer;
    ApiRequest request;

    public LoginPresenter(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag=whichRequest;
        this.view=mBaseDataView;
    }

    public void register2(Map<String, String> map) {
        observer = new ResultObserver<Object>(requestTag) {
            @Override
            public void onFailure(String whichRequest, String errorCode, String msg) {
                view.hideLoading(whichRequest);
                view.onRequestFailure(whichRequest, errorCode, msg);

                // A failure of the register call ends the whole subscription; a failure of the
                // goods class call is dropped and does not reach this callback.
                if (null != observer) {
                    observer.cancelDisposable();
                }
            }

            @Override
            public void onStart(String whichRequest) {
                view.showLoading(whichRequest);
            }

            @Override
            public void onSuccess(String whichRequest, Object result) {
                // Both merged calls deliver to onSuccess, but only a UserInfo result is acted on,
                // so the goods class result passes through without effect.
                if (result instanceof UserInfo) {
                    view.hideLoading(whichRequest);

                    //获取到token之后保存到本地
                    PreferenceUtils.put("KEY_TOKEN",((UserInfo)result).getToken());

                    // KEY_TOKEN is already written at this point, so the view's success handler
                    // can read it.
                    view.onRequestSuccess(whichRequest, result);

                    if (null != observer) {
                        observer.cancelDisposable();
                    }
                }
            }
        };

        observer.setCancelDisposable(false);

        // onErrorResumeNext(Observable.empty()) turns a goods class error into a plain completion,
        // so the merged stream goes on with register alone. Both branches map through
        // ObjectResultFunction and share one ResultTransformer.
        Observable.merge(
                ApiManager.getApiService().getGoodsClass()
                        .map(new ObjectResultFunction())
                        .onErrorResumeNext(Observable.empty()),
                ApiManager.getApiService().register(map)
                        .map(new ObjectResultFunction()))
                .compose(new ResultTransformer<>())
                .subscribe(observer);
    }
}
