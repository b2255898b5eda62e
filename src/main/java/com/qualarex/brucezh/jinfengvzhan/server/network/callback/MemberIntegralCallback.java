/*
 * Decodes a response into an IntegralRankResponse and logs it before returning, using the same
 * parse target as IntegralRankCallback.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralRankResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MemberIntegralCallback extends Callback<IntegralRankResponse> {
    @Override
    public IntegralRankResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        IntegralRankResponse rankResponse = JsonManager.jsonToBean(result,
                IntegralRankResponse.class);
        // Logging happens before the object is returned, so each parsed response is logged once,
        // with label and object as separate arguments.
        LogUtil.d("result", rankResponse);
        return rankResponse;
    }
}
