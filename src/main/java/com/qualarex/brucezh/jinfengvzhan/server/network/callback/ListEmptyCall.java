/*
 * Converts a response body into an EmptyRes object, which subclasses receive as the result of the
 * request.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ListEmptyCall extends Callback<EmptyRes> {

    @Override
    public EmptyRes parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // Any read or parse exception propagates out through the method's throws clause.
        EmptyRes emptyRes = JsonManager.jsonToBean(result, EmptyRes.class);
        return emptyRes;
    }

}
