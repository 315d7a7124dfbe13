/*
 * Base RxJava observer that turns one request's outcome into three callbacks, onStart, onSuccess
 * and onFailure, each tagged with the requestTag given at construction. Errors are mapped to a
 * code and a message: ApiException keeps the server's code and message, and most other failure
 * types use code "-100" with a fixed or localized message. By default the subscription is disposed
 * after the first item or error; setCancelDisposable(false) keeps it open for streams that emit
 * more than once. The Observer methods are final, so subclasses implement only the three
 * callbacks.
 */
package com.ixvora.xzy.http;

import android.text.TextUtils;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.rxbus.RxBus;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public abstract class ResultObserver<T> implements Observer<T> {

    private Disposable disposable;
    private boolean autoDispose = true;//自动断开连接
    private String requestTag;


    public ResultObserver(String requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * 取消网络请求回调
     */
    public void cancelDisposable() {
        // The field is cleared after disposing, so later calls, such as one from onNext followed
        // by one from onComplete, do nothing.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void setCancelDisposable(boolean isCancelDisposable) {
        this.autoDispose = isCancelDisposable;
    }

    @Override
    public final void onComplete() {
        cancelDisposable();
    }

    @Override
    public final void onError(Throwable e) {
        String error = AMTApplication.getInstance().getString(R.string.getdata_failed);
        String code = "-100";

        // JSON mapping failures are reported with code "1" and a fixed message instead of "-100".
        if (e instanceof JsonMappingException) {
            error = AMTApplication.getInstance().getString(R.string.json_failed);
            code = "1";
            error = "服务器开了会小差，请稍后再试";
        } else if (e instanceof ApiException) {
            code = ((ApiException) e).getCode();
            error = e.getMessage();
        } else if (e instanceof HttpException) {
            error = e.getMessage();

        } else if (e instanceof SocketTimeoutException) {
            error = AMTApplication.getInstance().getString(R.string.sockettimeoutexception);
            error = "服务器开了会小差，请稍后再试";
        } else if (e instanceof ConnectException) {
            error = AMTApplication.getInstance().getString(R.string.connectexception);
            error = "服务器开了会小差，请稍后再试";

        } else if (e instanceof RuntimeException) {
            error = AMTApplication.getInstance().getString(R.string.runtimeexception);
            error = "服务器开了会小差，请稍后再试";
        } else if (e instanceof UnknownHostException) {
            error = AMTApplication.getInstance().getString(R.string.unknownhostexception);
            error = "服务器开了会小差，请稍后再试";
        } else if (e instanceof UnknownServiceException) {
            error = AMTApplication.getInstance().getString(R.string.unknownserviceexception);
            error = "服务器开了会小差，请稍后再试";

        }

        if (!(e instanceof ApiException)) {
            Throwable throwable = new Throwable(error + ":::" + e.getMessage());
        }


        // Code "-2" is also posted on the RxBus with event id 5 and the message, before the
        // subscriber's onFailure runs.
        if (TextUtils.equals("-2", code)) {
            RxBus.getDefault().post(5, error);
        }
        onFailure(requestTag, code, error);
        if (autoDispose) {
            cancelDisposable();
        }
    }

    @Override
    public final void onNext(T t) {
        onSuccess(requestTag, t);
        // With autoDispose on, the subscription is disposed right after the first item, so later
        // emissions are not delivered.
        if (autoDispose) {
            cancelDisposable();
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The Disposable is stored before onStart, so cancelDisposable already works from inside
        // onStart.
        this.disposable = disposable;
        onStart(requestTag);
    }

    /**
     * start
     *
     * @param requestTag
     */
    public abstract void onStart(String requestTag);

    /**
     * 成功
     *
     * @param requestTag
     * @param body
     */
    public abstract void onSuccess(String requestTag, T body);

    /**
     * 失败
     *
     * @param requestTag
     * @param responseCode
     * @param msg
     */
    public abstract void onFailure(String requestTag, String responseCode, String msg);

}
