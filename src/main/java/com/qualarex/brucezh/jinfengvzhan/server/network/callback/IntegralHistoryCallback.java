/*
 * Parses a response into one IntegralHistoryResponse, logs the parsed object through LogUtil.d and
 * then returns it to the library.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralHistoryResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class IntegralHistoryCallback extends Callback<IntegralHistoryResponse> {
    @Override
    public IntegralHistoryResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        IntegralHistoryResponse historyResponse = JsonManager.jsonToBean(result, IntegralHistoryResponse.class);
        // The log line concatenates the object, so its toString() output is what appears, and a
        // null result prints as "null".
        LogUtil.d("result:" + historyResponse);
        return historyResponse;
    }
}
