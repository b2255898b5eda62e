/*
 * Maps a response body to one CategoryIntegralResponse and also logs the parsed object before
 * returning it, so every response of this kind leaves a log entry.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.CategoryIntegralResponse;
import com.qualarex.brucezh.jinfengvzhan.utils.LogUtil;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CategoryIntegralCallback extends Callback<CategoryIntegralResponse>{


    @Override
    public CategoryIntegralResponse parseNetworkResponse(Response response, int id) throws Exception {

        String result = response.body().string();
        CategoryIntegralResponse categoryIntegralResponse = JsonManager.jsonToBean(result,CategoryIntegralResponse.class);
        // This runs after parsing, so a parse exception skips the log call.
        LogUtil.d("result",categoryIntegralResponse);
        return  categoryIntegralResponse;
    }
}
