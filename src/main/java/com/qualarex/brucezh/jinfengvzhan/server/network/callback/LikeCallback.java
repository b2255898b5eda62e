/*
 * Parses a response body into one LikeBean, an entity class rather than one of the response types.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.entity.LikeBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class LikeCallback extends Callback<LikeBean> {
    @Override
    public LikeBean parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the whole body as text before parsing.
        String result = response.body().string();
        return JsonManager.jsonToBean(result, LikeBean.class);
    }
}
