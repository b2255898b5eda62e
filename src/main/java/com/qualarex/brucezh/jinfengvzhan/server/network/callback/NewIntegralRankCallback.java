/*
 * Parses a response body into an IntegralScoreRes object, a different target type than
 * IntegralRankCallback's IntegralRankResponse, and does no logging.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralScoreRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class NewIntegralRankCallback extends Callback<IntegralScoreRes> {
    @Override
    public IntegralScoreRes parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read once into a string, which is then the only input to parsing.
        String result = response.body().string();
        IntegralScoreRes integralScoreRes = JsonManager.jsonToBean(result, IntegralScoreRes.class);
        return integralScoreRes;
    }
}
