/*
 * Parses a response into a List of ChartRes.ChartBean; ChartCall2 parses the same element type as
 * a single object, so the two differ only in building a list or one item.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ChartRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class ChartCall extends Callback<List<ChartRes.ChartBean>> {
    @Override
    public List<ChartRes.ChartBean> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        List<ChartRes.ChartBean> list = JsonManager.jsonToList(result, ChartRes.ChartBean.class);
        return list;
    }
}
