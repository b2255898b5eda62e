/*
 * Builds a VersionRes from the full response body text through JsonManager.jsonToBean and leaves
 * the success and error handlers to subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.VersionRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class VersionContentCall extends Callback<VersionRes>{
    @Override
    public VersionRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        VersionRes versionRes = JsonManager.jsonToBean(result,VersionRes.class);
        return versionRes;
    }
}
