/*
 * Sends authorised GET requests through one shared OkHttpClient and hands the outcome back on the
 * main thread. get builds the URL from BaseAction plus an optional id, adds the stored access
 * token and enqueues the call. For each request, one of onSuccess, onError or onFailure then runs.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qualarex.brucezh.jinfengvzhan.server.BaseAction;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直接用 okhttp 发的 GET 请求，结果在主线程回调
 */
public class OkhttpEngine {

    /**
     * One client serves all calls, so requests share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GET 服务器接口 path；id 不为空时接在 path 后面作为最后一个参数的值（path + "=" + id）。
     * 带上保存的 token；成功时 onSuccess 收到响应正文，服务器报错时 onError，连接失败时 onFailure
     */
    public static void get(Context context, String path, String id, final OkhttpCallBack callBack) {
        String url = new BaseAction(context).getURL(path) + (id == null ? "" : "=" + id);
        // The token is read from UtilSP with an empty-string default and sent as the Authorization
        // header exactly as stored, with no prefix.
        String token = String.valueOf(UtilSP.get(context, "access_token", ""));
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .build();
        // OkHttp runs callbacks on its own worker threads; posting through this handler lets
        // callers touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status and body are read here on the worker thread, because reading the body
                // blocks on the network.
                final boolean success = response.isSuccessful();
                final int code = response.code();
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // A failure while reading the body is reported as a connection failure, not as
                    // a server error.
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callBack.onSuccess(body);
                        } else {
                            // For a non-2xx response the status code and body are joined by a
                            // space, so a 401 with body "x" gives "401 x".
                            callBack.onError(code + " " + body);
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求结果回调（主线程）
     */
    public interface OkhttpCallBack {
        void onFailure(Call call, IOException e);

        void onSuccess(String json);

        void onError(String errorMsg);
    }
}
