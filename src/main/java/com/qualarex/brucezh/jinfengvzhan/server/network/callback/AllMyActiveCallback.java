/*
 * Parses a response into a list of AllMyActiveResponse objects for an okhttputils Callback;
 * parsing is the only step fixed here, while success and error handling are left to subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllMyActiveResponse;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class AllMyActiveCallback extends Callback<List<AllMyActiveResponse>> {

    @Override
    public List<AllMyActiveResponse> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        List<AllMyActiveResponse> activeResponse = JsonManager.jsonToList(result,AllMyActiveResponse.class);
        return  activeResponse;
    }
}
