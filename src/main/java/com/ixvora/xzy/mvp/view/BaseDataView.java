/*
 * Turns the four calls a request makes into calls on every alias of that kind, in a fixed order.
 * ApiRequest calls showLoading at the start, then hideLoading followed by onRequestSuccess or
 * onRequestFailure. A screen that overrides onLoadFinish and onLoadSuccess therefore sees them in
 * that order.
 */
package com.ixvora.xzy.mvp.view;

/**
 * 界面接收请求结果的回调：开始、结束、成功、失败。
 * 请求类调用 showLoading、hideLoading、onRequestSuccess、onRequestFailure（及 onDataSuccess、onDataFailure、onFailure）；
 * 各界面以自己的名字重写这四种回调，调用方的名字默认转给同一种的各个名字，每个界面只重写其中一个。
 */
public interface BaseDataView {

    /**
     * There are six start aliases; a screen that overrides two of them gets both calls, in the
     * order listed.
     */
    default void showLoading(String tag) {
        onRequestStart(tag);
        onLoadStart(tag);
        onShowLoading(tag);
        onStart(tag);
        onStartRefresh(tag);
        onPublishStart(tag);
    }

    /**
     * There are thirteen end aliases. onLoginCancel and onPublishFinish are among them, so they
     * also run whenever hideLoading runs.
     */
    default void hideLoading(String tag) {
        onRequestFinish(tag);
        onRequestFinished(tag);
        onRequestEnd(tag);
        onRequestComplete(tag);
        onLoadFinish(tag);
        onLoadFinished(tag);
        onLoadEnd(tag);
        onLoadComplete(tag);
        onHideLoading(tag);
        onFinish(tag);
        onStopRefresh(tag);
        onLoginCancel(tag);
        onPublishFinish(tag);
    }

    /**
     * The data arrives as Object, so each alias must cast it to the type its request returns.
     */
    default void onRequestSuccess(String tag, Object data) {
        onSuccess(tag, data);
        onLoadSuccess(tag, data);
        onDataLoaded(tag, data);
        onResult(tag, data);
        onPublishSuccess(tag, data);
    }

    /**
     * code and msg come straight from the failure and go unchanged to all eight aliases.
     */
    default void onRequestFailure(String tag, String code, String msg) {
        onRequestError(tag, code, msg);
        onRequestFailed(tag, code, msg);
        onRequestFail(tag, code, msg);
        onError(tag, code, msg);
        onError3(tag, code, msg);
        onFail(tag, code, msg);
        onLoadError(tag, code, msg);
        onPublishError(tag, code, msg);
    }

    /**
     * Routes into onRequestSuccess. A screen that overrides onRequestSuccess itself therefore
     * replaces the whole success fan-out, this path included.
     */
    default void onDataSuccess(String tag, Object data) {
        onRequestSuccess(tag, data);
    }

    default void onDataFailure(String tag, String code, String msg) {
        onRequestFailure(tag, code, msg);
    }

    default void onFailure(String tag, String code, String msg) {
        onRequestFailure(tag, code, msg);
    }

    /**
     * Every alias below is empty by default, so an alias a screen does not override does nothing.
     */
    default void onRequestStart(String tag) {
    }

    default void onLoadStart(String tag) {
    }

    default void onShowLoading(String tag) {
    }

    default void onStart(String tag) {
    }

    default void onStartRefresh(String tag) {
    }

    default void onPublishStart(String tag) {
    }

    default void onRequestFinish(String tag) {
    }

    default void onRequestFinished(String tag) {
    }

    default void onRequestEnd(String tag) {
    }

    default void onRequestComplete(String tag) {
    }

    default void onLoadFinish(String tag) {
    }

    default void onLoadFinished(String tag) {
    }

    default void onLoadEnd(String tag) {
    }

    default void onLoadComplete(String tag) {
    }

    default void onHideLoading(String tag) {
    }

    default void onFinish(String tag) {
    }

    default void onStopRefresh(String tag) {
    }

    default void onLoginCancel(String tag) {
    }

    default void onPublishFinish(String tag) {
    }

    default void onSuccess(String tag, Object data) {
    }

    default void onLoadSuccess(String tag, Object data) {
    }

    default void onDataLoaded(String tag, Object data) {
    }

    default void onResult(String tag, Object data) {
    }

    default void onPublishSuccess(String tag, Object data) {
    }

    default void onRequestError(String tag, String code, String msg) {
    }

    default void onRequestFailed(String tag, String code, String msg) {
    }

    default void onRequestFail(String tag, String code, String msg) {
    }

    default void onError(String tag, String code, String msg) {
    }

    default void onError3(String tag, String code, String msg) {
    }

    default void onFail(String tag, String code, String msg) {
    }

    default void onLoadError(String tag, String code, String msg) {
    }

    default void onPublishError(String tag, String code, String msg) {
    }
}
