/*
 * Holds one OkHttpClient created when the class loads and runs each request synchronously on the
 * calling thread, returning the raw Response.
 */
package com.ixvora.xzy.update.download;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private final static OkHttpClient client;

    static {
        client = new OkHttpClient();
        client.newBuilder().connectTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Throws IOException when the call fails; the caller reads and closes the response body.
     */
    public static Response execute2(Request request) throws IOException{
        return client.newCall(request).execute();
    }
}
