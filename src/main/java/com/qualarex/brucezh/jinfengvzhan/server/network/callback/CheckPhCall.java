/*
 * Maps a response body to a LoginRegisterResponse, the same type ChangePhoneCallback yields; the
 * parsed object goes straight back to the library for onResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.LoginRegisterResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CheckPhCall extends Callback<LoginRegisterResponse> {

    @Override
    public LoginRegisterResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        return JsonManager.jsonToBean(result,LoginRegisterResponse.class);
    }
}
