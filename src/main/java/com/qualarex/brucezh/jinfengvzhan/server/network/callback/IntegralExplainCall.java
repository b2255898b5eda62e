/*
 * Converts a response body into a list of IntegralExplainRes objects, with the top-level type
 * itself as the element rather than a nested bean.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralExplainRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class IntegralExplainCall extends Callback<List<IntegralExplainRes>> {
    @Override
    public List<IntegralExplainRes> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // The element class is given to JsonManager so it can build typed items.
        List<IntegralExplainRes> explainRes =
                JsonManager.jsonToList(result, IntegralExplainRes.class);
        return explainRes;
    }
}
