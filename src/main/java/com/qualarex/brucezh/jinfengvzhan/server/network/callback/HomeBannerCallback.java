/*
 * Turns a response body into a list of home banner DataBean entries, the value handed on to the
 * subclass's response handler.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.HomeBannerRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class HomeBannerCallback extends Callback<List<HomeBannerRes.DataBean>> {
    @Override
    public List<HomeBannerRes.DataBean> parseNetworkResponse(Response response, int id) throws
            Exception {
        String result = response.body().string();
        // JsonManager.jsonToList is given HomeBannerRes.DataBean.class to build each element of
        // the returned list.
        List<HomeBannerRes.DataBean> listData = JsonManager.jsonToList(result,
                HomeBannerRes.DataBean.class);
        return listData;
    }
}
