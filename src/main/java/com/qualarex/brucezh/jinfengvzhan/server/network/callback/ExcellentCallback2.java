/*
 * Parses a response body into a list of ExcellentResponse2.ActiveBean items, the value the library
 * passes on to the subclass's response handler.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse2;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class ExcellentCallback2 extends Callback<List<ExcellentResponse2.ActiveBean>> {
    @Override
    public List<ExcellentResponse2.ActiveBean> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // Unlike ExcellentCallback, the result is a list of the nested bean rather than the whole
        // response wrapper.
        List<ExcellentResponse2.ActiveBean> excellentResponse = JsonManager.jsonToList(result, ExcellentResponse2.ActiveBean.class);
        return excellentResponse;
    }
}
