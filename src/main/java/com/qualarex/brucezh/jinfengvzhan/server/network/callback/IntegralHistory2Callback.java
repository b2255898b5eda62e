/*
 * Parses a response body into a list of IntegralDetailRes.IntegralScoreBean entries, where
 * IntegralDetailRes is used without an import and so resolves within this package.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class IntegralHistory2Callback extends Callback<List<IntegralDetailRes.IntegralScoreBean>> {
    @Override
    public List<IntegralDetailRes.IntegralScoreBean> parseNetworkResponse(Response response, int id)
            throws
            Exception {
        String result = response.body().string();
        // jsonToList receives the nested bean class to type each element.
        List<IntegralDetailRes.IntegralScoreBean> list =
                JsonManager.jsonToList(result, IntegralDetailRes.IntegralScoreBean.class);
        return list;
    }
}
