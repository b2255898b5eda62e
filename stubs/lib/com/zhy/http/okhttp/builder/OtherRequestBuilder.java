/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): builder of requests with another
 * method (PATCH) and a given body.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 其它方法（如 PATCH）的请求构建器
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    /** 设置请求体 */
    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public Request generateRequest() {
        return requestBuilder().method(method, requestBody).build();
    }
}
