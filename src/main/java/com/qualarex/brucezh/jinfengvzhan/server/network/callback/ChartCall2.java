/*
 * Parses a response into a single ChartRes.ChartBean with jsonToBean, where ChartCall builds a
 * list of the same type with jsonToList.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ChartRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ChartCall2 extends Callback<ChartRes.ChartBean> {
    @Override
    public ChartRes.ChartBean parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read in full before parsing begins.
        String result = response.body().string();
        ChartRes.ChartBean chartBean = JsonManager.jsonToBean(result, ChartRes.ChartBean.class);
        return chartBean;
    }
}
