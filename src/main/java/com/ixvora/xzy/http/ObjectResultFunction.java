/*
 * Untyped form of HttpResultFunction: returns the data when the code is "1" and throws an
 * ApiException with the code and message otherwise, so responses with any payload type can be
 * mapped to Object.
 */
package com.ixvora.xzy.http;

import android.text.TextUtils;

import com.ixvora.xzy.bean.HttpResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ObjectResultFunction implements Function<HttpResponse<?>, Object> {

    @Override
    public Object apply(@NonNull HttpResponse<?> httpResult) {
        String code = httpResult.getCode();
        if (!TextUtils.equals(code, "1")) {
            throw new ApiException(code, httpResult.getMessage());
        }
        return httpResult.getData();
    }

}
