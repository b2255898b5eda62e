/*
 * Parses the login reply body into a TokenRes, whose only field is access_token; subclasses supply
 * the remaining Callback methods that receive it.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.TokenRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 登录获取 token，解析为 TokenRes
 */
public abstract class TokenCall extends Callback<TokenRes> {

    @Override
    public TokenRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, TokenRes.class);
    }
}
