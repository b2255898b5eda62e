/*
 * Parses a response body into a list of NewsRes.NewsBean items instead of the single NewsResponse
 * wrapper that NewsCallback returns.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewsRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class NewsCallback2 extends Callback<List<NewsRes.NewsBean>> {
    @Override
    public List<NewsRes.NewsBean> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // Passing the bean class lets JsonManager create typed elements despite generic type
        // erasure.
        List<NewsRes.NewsBean> listData =
                JsonManager.jsonToList(result, NewsRes.NewsBean.class);
        return listData;
    }
}
