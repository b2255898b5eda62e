/*
 * Decodes a response body as one ExcellentResponse, the same target type ExcellentCallback uses,
 * and returns it directly without a local variable.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 获取收藏列表的回调.
 */

public abstract class ExcellentCollectCallback extends Callback<ExcellentResponse> {
    @Override
    public ExcellentResponse parseNetworkResponse(Response response, int id) throws Exception {
        // Any exception from reading or parsing leaves the method through its throws clause.
        String result = response.body().string();
        return JsonManager.jsonToBean(result, ExcellentResponse.class);
    }
}
