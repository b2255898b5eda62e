/*
 * Reads a response body and turns it into a list of InteracHelpRes.DataBean entries for the
 * subclass's response handling.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.InteracHelpRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class InteracHelpCallback extends Callback<List<InteracHelpRes.DataBean>> {
    @Override
    public List<InteracHelpRes.DataBean> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // The element class argument lets JsonManager build typed DataBean items, as the list's
        // generic type is not available at runtime.
        List<InteracHelpRes.DataBean> res =
                JsonManager.jsonToList(result, InteracHelpRes.DataBean.class);
        return res;
    }
}
