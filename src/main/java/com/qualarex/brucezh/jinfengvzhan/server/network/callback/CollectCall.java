/*
 * Turns a response into a List of CollectRes.CollectBean items; CollectCall2 does the same for
 * CollectRes2.CollectBean, so the two callbacks differ only in element class.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.CollectRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class CollectCall extends Callback<List<CollectRes.CollectBean>> {

    /*
        收藏的回调
     */

    @Override
    public List<CollectRes.CollectBean> parseNetworkResponse(Response response, int id) throws Exception {

        String result = response.body().string();
        // jsonToList receives the element class to build each item.
        List<CollectRes.CollectBean> listData = JsonManager.jsonToList(result, CollectRes.CollectBean.class);
        return listData;
    }
}
