/*
 * Parses the response body into a NewsResponse, the same type NewsCallback and InfoCollectCallback
 * produce with identical steps.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 获取新闻列表的回调.
 */

public abstract class InfoBannerCallback extends Callback<NewsResponse> {
    @Override
    public NewsResponse parseNetworkResponse(Response response, int id) throws Exception {
        // The full body is read into a string first, and string() closes it, so it cannot be read
        // twice.
        String result = response.body().string();
        NewsResponse bannerResponse = JsonManager.jsonToBean(result, NewsResponse.class);
        return bannerResponse;
    }
}
