/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): common base of the request
 * builders (url, headers, build).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * 请求构建器基类，url 与 addHeader 返回具体的构建器
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Headers.Builder headers = new Headers.Builder();

    /** 设置请求地址 */
    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** 添加请求头 */
    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.add(key, val);
        return (T) this;
    }

    /** 生成可执行的请求 */
    public RequestCall build() {
        return new RequestCall(this);
    }

    /** 生成 okhttp 请求，地址不合法时抛出 IllegalArgumentException */
    public abstract Request generateRequest();

    /** 带地址和请求头的 okhttp 请求构建器 */
    protected Request.Builder requestBuilder() {
        return new Request.Builder().url(url).headers(headers.build());
    }
}
