/*
 * Parses a response into a List of EmptyListRes.EmptyBean elements, taking the nested bean type
 * rather than the outer EmptyListRes class; subclasses handle the result and errors.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyListRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class EmptyListCall extends Callback<List<EmptyListRes.EmptyBean>> {

    @Override
    public List<EmptyListRes.EmptyBean> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // Each element of the list is an EmptyBean.
        List<EmptyListRes.EmptyBean> listData = JsonManager.jsonToList(result, EmptyListRes.EmptyBean.class);
        return listData;
    }
}
