/*
 * Parses a login response body into a LoginResponse, and unlike the other callbacks it must be
 * built with an Android Context.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import android.content.Context;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.LoginResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class LoginCall extends Callback<LoginResponse> {
    private Context mContext;

    /**
     * Subclasses must pass a Context through this constructor, as no no-argument constructor is
     * declared.
     */
    public LoginCall(Context context) {
        this.mContext = context;
    }

    @Override
    public LoginResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        LoginResponse loginResponse = JsonManager.jsonToBean(result, LoginResponse.class);
        return loginResponse;
    }
}
