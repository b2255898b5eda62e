/*
 * Converts a response body into one MyGoodsResponse object and returns it as the callback's result
 * for subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.MyGoodsResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyGoodsCallback extends Callback<MyGoodsResponse> {
    @Override
    public MyGoodsResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // JsonManager is given the target class so it knows which object to build from the text.
        MyGoodsResponse myGoodsResponse = JsonManager.jsonToBean(result, MyGoodsResponse.class);
        return myGoodsResponse;
    }
}
