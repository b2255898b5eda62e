/*
 * Converts the JSON body of a response into one ExcellentResponse object, while subclasses supply
 * the success and failure handling.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ExcellentCallback extends Callback<ExcellentResponse> {
    @Override
    public ExcellentResponse parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the body in full and closes it, so it can be called only once per
        // response.
        String result = response.body().string();
        ExcellentResponse excellentResponse = JsonManager.jsonToBean(result, ExcellentResponse.class);
        return excellentResponse;
    }
}
