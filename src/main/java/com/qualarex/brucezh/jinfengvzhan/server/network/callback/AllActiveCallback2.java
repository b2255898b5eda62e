/*
 * Maps a response whose body holds a list into AllActiveResponse2.ActiveBean items, so the result
 * type is a List rather than the AllActiveResponse2 wrapper.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.AllActiveResponse2;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class AllActiveCallback2 extends Callback<List<AllActiveResponse2.ActiveBean>> {

    @Override
    public List<AllActiveResponse2.ActiveBean> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // The element class is passed explicitly because a List<T> carries no element type at
        // runtime.
        List<AllActiveResponse2.ActiveBean> listData = JsonManager.jsonToList(result, AllActiveResponse2.ActiveBean.class);
        return listData;
    }
}
