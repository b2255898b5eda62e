/*
 * Turns a single JSON object reply into one OnlineAnswerResponse, not a list; subclasses supply
 * the result handlers.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 在线答题题目（旧接口），解析为 OnlineAnswerResponse
 */
public abstract class OnlineAnswerCallback extends Callback<OnlineAnswerResponse> {

    /**
     * The body is read whole into memory and can be read only once per response; an empty body
     * gives null.
     */
    @Override
    public OnlineAnswerResponse parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, OnlineAnswerResponse.class);
    }
}
