/*
 * Reads the ranking reply as one ShowRankResponse object and passes it to the subclass's handlers.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ShowRankResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 积分排名展示，解析为 ShowRankResponse
 */
public abstract class ShowIntegralRankCallback extends Callback<ShowRankResponse> {

    /**
     * Parsing happens after the body is read fully as text; malformed JSON throws and an empty
     * body gives null.
     */
    @Override
    public ShowRankResponse parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, ShowRankResponse.class);
    }
}
