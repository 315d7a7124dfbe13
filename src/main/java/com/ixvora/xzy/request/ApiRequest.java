/*
 * Maps each HttpResponse to its data and runs the chain through ResultTransformer. Each execute
 * creates a new ResultObserver that reports to the view under the request's tag. An instance can
 * be reused, but cancel reaches only the latest observer.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.bean.HttpResponse;
import com.ixvora.xzy.http.HttpResultFunction;
import com.ixvora.xzy.http.ResultObserver;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.mvp.view.BaseDataView;

import io.reactivex.Observable;

/**
 * 发送一个请求，把开始、结束、成功（服务器的 data）和失败按请求的 tag 报给界面
 */
public class ApiRequest<T> {

    private final String requestTag;
    private final BaseDataView view;
    private boolean showLoading = true;
    private ResultObserver<T> observer;

    public ApiRequest(String requestTag, BaseDataView view) {
        this.requestTag = requestTag;
        this.view = view;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void cancel() {
        if (observer != null) {
            observer.cancelDisposable();
        }
    }

    public void execute(Observable<HttpResponse<T>> observable) {
        // Copied at execute time, so calling setShowLoading afterwards does not change a request
        // already sent.
        final boolean loading = showLoading;
        observer = new ResultObserver<T>(requestTag) {
            @Override
            public void onStart(String tag) {
                // With loading off, the start is not reported, yet hideLoading still runs on
                // success and on failure.
                if (loading) {
                    view.showLoading(tag);
                }
            }

            @Override
            public void onSuccess(String tag, T data) {
                // The end is reported before the result, so loading views close first.
                view.hideLoading(tag);
                view.onRequestSuccess(tag, data);
            }

            @Override
            public void onFailure(String tag, String code, String msg) {
                view.hideLoading(tag);
                view.onRequestFailure(tag, code, msg);
            }
        };
        observable.map(new HttpResultFunction<T>())
                .compose(new ResultTransformer<T>())
                .subscribe(observer);
    }
}
