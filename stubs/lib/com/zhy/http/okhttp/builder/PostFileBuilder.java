/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): POST builder whose body is a
 * single file.
 */
package com.zhy.http.okhttp.builder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 以文件为请求体的 POST 请求构建器
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private File file;

    /** 设置要上传的文件 */
    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public Request generateRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return requestBuilder().post(body).build();
    }
}
