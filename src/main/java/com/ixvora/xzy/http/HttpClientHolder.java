/*
 * Builds one shared OkHttpClient, created on the first getInstance call, whose interceptor adds
 * identity and signature headers to every outgoing request. The interceptor reads the current
 * user, the stored token and the stored version on each request, so the headers follow login state
 * at send time rather than at client creation. The http-total header is an AES hex digest of the
 * other header values joined in a fixed order, letting the server check them together. The client
 * bypasses any system proxy, retries on connection failure and allows 25 seconds each for
 * connecting and reading.
 */
package com.ixvora.xzy.http;

import android.text.TextUtils;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.util.AesCipher;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.RandomUtil;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHolder {

    private static final int READ_TIMEOUT_SECONDS = 25;
    private static final int CONNECT_TIMEOUT_SECONDS = 25;

    private OkHttpClient client;
    private static volatile HttpClientHolder instance;

    private HttpClientHolder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                UserInfo userInfo = AMTApplication.getUserInfo();
                Request request = chain.request();
                String httpRandom = Integer.toString(RandomUtil.randomNumber());
                String httpUserId = "";
                String httpToken = "";
                String httpPlatform = "android";
                String httpVersion = (String) PreferenceUtils.get("KEY_VERSION", "");
                // The token is read only for a user with a non-empty id; otherwise user id and
                // token both go out as empty strings, and they still take part in the signature.
                if (null != userInfo && !TextUtils.isEmpty(userInfo.getUserId())) {
                    httpUserId = userInfo.getUserId();
                    httpToken = (String) PreferenceUtils.get("KEY_TOKEN", "");
                }

                // 请求签名：拼接各请求头后加密
                String httpTotal = AesCipher.encryptToHex(httpUserId + httpRandom + httpToken + httpPlatform + httpVersion,
                        "YOUR_AES_KEY",
                        "YOUR_AES_IV");

                // addHeader appends rather than replaces, so a request that already set one of
                // these names would carry both values.
                request = request.newBuilder()
                        .addHeader("http-user-id", httpUserId)
                        .addHeader("http-random", httpRandom)
                        .addHeader("http-token", httpToken)
                        .addHeader("http-platform", httpPlatform)
                        .addHeader("http-version", httpVersion)
                        .addHeader("http-total", httpTotal)
                        .build();
                return chain.proceed(request);

            }
        });

        client = clientBuilder
                .retryOnConnectionFailure(true)
                .proxy(Proxy.NO_PROXY).connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClientHolder getInstance() {
        // Double-checked locking: the volatile field makes the finished instance visible to other
        // threads, and the second check inside the lock stops two threads that both saw null from
        // building two clients.
        if (null == instance) {
            synchronized (HttpClientHolder.class) {
                if (null == instance) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return this.client;
    }
}
