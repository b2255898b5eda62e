/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): a built request, sent
 * asynchronously through okhttp3; results are delivered on the Android main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 可执行的请求
 */
public class RequestCall {

    private final OkHttpRequestBuilder builder;

    public RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    /** 异步发送请求，结果交给 callback */
    public <T> void execute(final Callback<T> callback) {
        // Every callback here receives id 0, and a null callback fails once a result or error is
        // delivered. okhttputils passes the id set on the builder, swaps a null callback for a
        // default one, and also calls onBefore and onAfter around the request.
        Request request;
        try {
            request = builder.generateRequest();
        } catch (IllegalArgumentException e) {
            // 地址不合法，请求无法发出
            sendError(callback, null, e);
            return;
        }
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, call, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** 在主线程回调 onError */
    private static void sendError(final Callback<?> callback, final Call call, final Exception e) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
