/*
 * Reads a response and parses its JSON text into a GoodsCollectResponse object for the subclass's
 * response handling.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.GoodsCollectResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class GoodsCollectCallback extends Callback<GoodsCollectResponse> {
    @Override
    public GoodsCollectResponse parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read in full into memory as a string and closed by string(), so only this
        // call may consume it.
        String result = response.body().string();
        GoodsCollectResponse collectResponse = JsonManager.jsonToBean(result, GoodsCollectResponse.class);
        return collectResponse;
    }
}
