/*
 * Decodes a response body into one NewsResponse and returns it straight from JsonManager, leaving
 * success and error handling to subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 获取我的新闻收藏的请求回调.
 */

public abstract class InfoCollectCallback extends Callback<NewsResponse> {
    @Override
    public NewsResponse parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the entire body as text, so a large body is held in memory all at once.
        String result = response.body().string();
        return JsonManager.jsonToBean(result, NewsResponse.class);
    }
}
