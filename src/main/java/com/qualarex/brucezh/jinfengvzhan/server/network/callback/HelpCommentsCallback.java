/*
 * Parses the JSON text of a response into one HelpCommentsRes object and returns it as the
 * callback's result.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.HelpCommentsRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class HelpCommentsCallback extends Callback<HelpCommentsRes> {
    @Override
    public HelpCommentsRes parseNetworkResponse(Response response, int id) throws Exception {
        // Reading the body with string() consumes it, so parsing then works only on this copy.
        String result = response.body().string();
        HelpCommentsRes res = JsonManager.jsonToBean(result, HelpCommentsRes.class);
        return res;
    }
}
