/*
 * Response parser for the okhttp-utils Callback that yields a NormalResponse; subclasses add only
 * the result handlers.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.NormalResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 收藏资讯、每周签到等返回，解析为 NormalResponse
 */
public abstract class NormalCallback extends Callback<NormalResponse> {

    /**
     * Reads the body once, since body.string() consumes it; an empty body gives null and bad JSON
     * throws out of here.
     */
    @Override
    public NormalResponse parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, NormalResponse.class);
    }
}
