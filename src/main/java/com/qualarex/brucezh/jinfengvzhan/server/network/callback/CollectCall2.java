/*
 * Parses a response into a List of CollectRes2.CollectBean objects, the CollectRes2 counterpart of
 * CollectCall; subclasses supply onResponse and onError.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.CollectRes2;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class CollectCall2 extends Callback<List<CollectRes2.CollectBean>>{


    @Override
    public List<CollectRes2.CollectBean> parseNetworkResponse(Response response, int id) throws Exception {
        // The whole body is buffered as a String before parsing; string() consumes it.
        String result = response.body().string();
        List<CollectRes2.CollectBean> listData = JsonManager.jsonToList(result, CollectRes2.CollectBean.class);
        return listData;
    }
}
