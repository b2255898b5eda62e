/*
 * Reads a response body as text and maps it to one AllActiveResponse object through
 * JsonManager.jsonToBean; that object is the value handed to the subclass's onResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class AllActiveCallback extends Callback<AllActiveResponse> {

    @Override
    public AllActiveResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        AllActiveResponse activeResponse = JsonManager.jsonToBean(result,AllActiveResponse.class);
        return  activeResponse;
    }
}
