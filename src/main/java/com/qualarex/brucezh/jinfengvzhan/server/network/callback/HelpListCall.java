/*
 * Builds a list of HelpListRes.HelpListBean from a response body, taking HelpListRes from the
 * async package unlike most response types here.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.HelpListRes;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class HelpListCall extends Callback<List<HelpListRes.HelpListBean>> {
    @Override
    public List<HelpListRes.HelpListBean> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // The element class is passed in because Java erases the list's type argument at runtime.
        List<HelpListRes.HelpListBean> listBeen =
                JsonManager.jsonToList(result, HelpListRes.HelpListBean.class);
        return listBeen;
    }
}
