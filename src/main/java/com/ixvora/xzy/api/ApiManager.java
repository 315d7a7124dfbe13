/*
 * Builds one shared ApiManager on first use, creating its ApiService from RetrofitProvider's
 * Retrofit instance; callers reach that service through getApiService.
 */
package com.ixvora.xzy.api;

import com.ixvora.xzy.http.RetrofitProvider;

/**
 * 接口管理类
 */

public class ApiManager {

    private final ApiService apiService;

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built manager.
     */
    private static volatile ApiManager instance;

    ApiManager() {
        apiService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }

    static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }
}
