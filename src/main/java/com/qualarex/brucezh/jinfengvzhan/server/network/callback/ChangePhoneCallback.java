/*
 * Parses a response into a LoginRegisterResponse, the same target type CheckPhCall uses, and
 * returns the jsonToBean result directly with no local variable.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.LoginRegisterResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ChangePhoneCallback extends Callback<LoginRegisterResponse> {

    @Override
    public LoginRegisterResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        return JsonManager.jsonToBean(result,LoginRegisterResponse.class);
    }
}
