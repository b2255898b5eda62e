/*
 * Parses a response body into a LoginRegisterResponse, with the same steps and target type as
 * ModifyPwdCallback.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.LoginRegisterResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ForgetCallback extends Callback<LoginRegisterResponse> {
    @Override
    public LoginRegisterResponse parseNetworkResponse(Response response, int id) throws Exception {
        // Buffers the full body as text before parsing, and the body cannot be read again
        // afterwards.
        String result = response.body().string();
        return JsonManager.jsonToBean(result, LoginRegisterResponse.class);
    }
}
