/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): request callback. The response
 * is parsed on okhttp's thread, the result or the error reaches the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在网络线程解析，onError / onResponse 在主线程回调
 */
public abstract class Callback<T> {

    /** 解析响应（网络线程） */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** 请求失败、状态码非 2xx 或解析出错 */
    public abstract void onError(Call call, Exception e, int id);

    /** 解析结果 */
    public abstract void onResponse(T response, int id);
}
