/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): entry point of the request
 * builders. Requests go out for real through one shared okhttp3 client.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口，各方法返回对应的请求构建器
 */
public class OkHttpUtils {

    // 默认 ProxySelector 会读取 http.proxyHost / http.proxyPort
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** 共用的 okhttp 客户端 */
    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /** GET 请求，参数拼在查询串里 */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** POST 表单请求，带文件时为 multipart */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** PATCH 请求，请求体由 requestBody 给出 */
    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder("PATCH");
    }

    /** POST 请求，请求体为一个文件 */
    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }
}
