/*
 * Converts a response body into one HelpRes object, and the abstract class leaves the response and
 * error callbacks to subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.HelpRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class HelpCall extends Callback<HelpRes> {
    @Override
    public HelpRes parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // Parsing goes through JsonManager with the target class passed explicitly.
        HelpRes helpRes = JsonManager.jsonToBean(result, HelpRes.class);
        return helpRes;
    }
}
