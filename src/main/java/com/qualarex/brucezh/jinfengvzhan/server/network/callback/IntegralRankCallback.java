/*
 * Decodes a response into one IntegralRankResponse, logs it with LogUtil.d and returns it, as
 * MemberIntegralCallback does for the same type.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralRankResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class IntegralRankCallback extends Callback<IntegralRankResponse> {
    @Override
    public IntegralRankResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        IntegralRankResponse rankResponse = JsonManager.jsonToBean(result, IntegralRankResponse.class);
        // Here the label text and the object are passed as two arguments instead of being joined
        // into one string.
        LogUtil.d("parse result", rankResponse);
        return rankResponse;
    }
}
