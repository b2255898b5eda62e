/*
 * Parses the response body into an EmptyRes through JsonManager.jsonToBean; EmptyRes has no
 * fields, so the returned object carries no response content.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.EmptyRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class VerifyCodeCall extends Callback<EmptyRes>{
    @Override
    public EmptyRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        EmptyRes bean = JsonManager.jsonToBean(result,EmptyRes.class);
        return bean;
    }
}
