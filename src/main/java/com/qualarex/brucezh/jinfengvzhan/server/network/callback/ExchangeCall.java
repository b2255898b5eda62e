/*
 * Reads the response text and turns it into a list of ExchangeRes.ExchangeBean records for
 * subclasses to handle.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExchangeRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class ExchangeCall extends Callback<List<ExchangeRes.ExchangeBean>> {
    @Override
    public List<ExchangeRes.ExchangeBean> parseNetworkResponse(Response response, int id) throws
            Exception {
        String result = response.body().string();
        // The class literal tells JsonManager which element type to build, since the list's
        // generic type is erased at runtime.
        List<ExchangeRes.ExchangeBean> listData =
                JsonManager.jsonToList(result, ExchangeRes.ExchangeBean.class);
        return listData;
    }
}
