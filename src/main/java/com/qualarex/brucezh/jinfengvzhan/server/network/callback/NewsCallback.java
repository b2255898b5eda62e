/*
 * Decodes a response body into one NewsResponse and returns it unchanged to the library for
 * delivery to the subclass.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class NewsCallback extends Callback<NewsResponse> {
    @Override
    public NewsResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // The same parse steps appear in InfoBannerCallback and InfoCollectCallback.
        NewsResponse newsResponse = JsonManager.jsonToBean(result, NewsResponse.class);
        return newsResponse;
    }
}
