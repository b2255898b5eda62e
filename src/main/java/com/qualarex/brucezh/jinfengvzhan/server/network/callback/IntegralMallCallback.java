/*
 * Converts a response body into an IntegralMallResponse object that the library then delivers to
 * the subclass's handler.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralMallResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class IntegralMallCallback extends Callback<IntegralMallResponse> {
    @Override
    public IntegralMallResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // Whatever JsonManager returns is passed on without checks and reaches the subclass
        // unchanged.
        IntegralMallResponse mallResponse = JsonManager.jsonToBean(result, IntegralMallResponse.class);
        return mallResponse;
    }
}
