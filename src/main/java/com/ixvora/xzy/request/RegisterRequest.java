/*
 * Registers a user with a multipart form while loading the goods class list alongside, feeding
 * both results into one observer. The registration reply stores the token and is reported to the
 * view, the goods class list is cached locally, and only a registration failure is shown to the
 * view.
 */
package com.ixvora.xzy.request;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.GoodsCache;
import com.ixvora.xzy.http.ObjectResultFunction;
import com.ixvora.xzy.http.ResultObserver;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.LogUtils;
import com.ixvora.xzy.util.PreferenceUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterRequest {

    BaseDataView view;
    ApiRequest requestHelper;
    String requestTag;

    public RegisterRequest(String whichRequest, BaseDataView mBaseDataView) {
        requestTag = whichRequest;
        view = mBaseDataView;
    }

    /**
     * Held as a field so the anonymous callbacks can reach the observer that contains them.
     */
    ResultObserver observer;

    public void register(Map<String, File> fileMap, Map<String, String> params) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (fileMap != null && fileMap.size() > 0) {
            for (String key : fileMap.keySet()) {
                File file = fileMap.get(key);
                LogUtils.logInfo("File===============" + key + ":::" + file.getName() + ":::" + file);
                // Each file becomes a part named by its key with a .png file name and image/png
                // type, so key "head" gives "head.png".
                builder.addFormDataPart(key, key + ".png", RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }

        MultipartBody requestBody = builder.build();

        (observer = new ResultObserver<Object>(requestTag) {
            @Override
            public void onStart(String requestTag) {
                view.showLoading(requestTag);
            }

            @Override
            public void onSuccess(String requestTag, Object object) {
                // Results are told apart by type: a UserInfo is the registration reply and a List
                // is the goods class list; any other result is ignored.
                if (object instanceof UserInfo) {
                    view.hideLoading(requestTag);

                    UserInfo userInfo = (UserInfo) object;
                    // The token is saved before the view hears of the success, so code reacting to
                    // it already finds KEY_TOKEN stored.
                    PreferenceUtils.put("KEY_TOKEN", userInfo.getToken());
                    view.onRequestSuccess(requestTag, object);
                    if (observer != null) {
                        observer.cancelDisposable();
                    }
                }
                else if (object instanceof List) {
                    // the goods class list from the merged request is cached locally
                    PreferenceUtils.put("KEY_GET_GOOD_SUCCESS", true);
                    List goodsClassList = (List) object;
                    GoodsCache.getInstance().saveAll(goodsClassList);
                }
            }

            @Override
            public void onFailure(String requestTag, String code, String msg) {
                view.hideLoading(requestTag);
                view.onFailure(requestTag, code, msg);
                // A failure of the registration hides loading, reports, and cancels the whole
                // merged stream; a failed goods class load ends quietly below.
                if (observer != null) {
                    observer.cancelDisposable();
                }
            }
        }).setCancelDisposable(false);

        // merge emits from both requests as each answers, so the goods list may arrive before or
        // after the UserInfo; onErrorResumeNext turns a goods class error into an empty stream, so
        // that error does not reach onFailure.
        Observable.merge(ApiManager.getApiService().getGoodsClass().map(new ObjectResultFunction()).onErrorResumeNext(Observable.empty()),
                ApiManager.getApiService().registerNew(requestBody).map(new ObjectResultFunction()))
                .compose(new ResultTransformer<>())
                .subscribe(observer);
    }

}
