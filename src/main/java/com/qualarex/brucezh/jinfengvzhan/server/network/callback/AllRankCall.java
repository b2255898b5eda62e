/*
 * Turns a response into a List of RankRes.RankBean elements rather than a RankRes object;
 * subclasses handle the outcome in onResponse and onError.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.RankRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class AllRankCall extends Callback<List<RankRes.RankBean>> {

    @Override
    public List<RankRes.RankBean> parseNetworkResponse(Response response, int id) throws Exception {
        // Reading the body here consumes its stream.
        String result = response.body().string();
        List<RankRes.RankBean> listData = JsonManager.jsonToList(result, RankRes.RankBean.class);
        return listData;
    }
}
