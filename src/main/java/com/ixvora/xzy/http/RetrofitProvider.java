/*
 * Builds one Retrofit lazily on the first getInstance. It shares HttpClientHolder's client,
 * converts bodies with Jackson and lets API methods return RxJava 2 Observables.
 */
package com.ixvora.xzy.http;

import com.ixvora.xzy.constants.Constants2;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;

/**
 * 全局唯一的 Retrofit；接口地址取系统属性 xzy.api.url，没有时用 Constants2.API_URL
 */
public class RetrofitProvider {

    /**
     * volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile RetrofitProvider instance;
    private final Retrofit retrofit;

    private RetrofitProvider() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("xzy.api.url", Constants2.API_URL))
                .client(HttpClientHolder.getInstance().getClient())
                .addConverterFactory(JacksonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitProvider getInstance() {
        if (instance == null) {
            // Checked again inside the lock, because two threads may both have seen null before
            // one of them entered.
            synchronized (RetrofitProvider.class) {
                if (instance == null) {
                    instance = new RetrofitProvider();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
