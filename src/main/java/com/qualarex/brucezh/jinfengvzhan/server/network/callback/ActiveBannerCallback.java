/*
 * Turns the HTTP response of an okhttputils request into an ActiveBannerResponse; subclasses still
 * supply the onError and onResponse handlers that Callback declares.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ActiveBannerResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ActiveBannerCallback extends Callback<ActiveBannerResponse> {

    @Override
    public ActiveBannerResponse parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body at once, and a body can be consumed only once.
        String result = response.body().string();
        ActiveBannerResponse activeBannerResponse = JsonManager.jsonToBean(result,ActiveBannerResponse.class);
        return  activeBannerResponse;
    }
}
