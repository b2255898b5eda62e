/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): callback that answers the
 * response body as a String.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * 以字符串形式返回响应体的回调
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
