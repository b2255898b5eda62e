/*
 * Parses the weekly sign-in count reply into a single SignWeekCountRes object for subclasses to
 * handle.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.SignWeekCountRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 每周签到次数，解析为 SignWeekCountRes
 */
public abstract class SignWeekCountCallback extends Callback<SignWeekCountRes> {

    /**
     * The body is consumed by string(); Gson then builds the object, returning null for an empty
     * body.
     */
    @Override
    public SignWeekCountRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, SignWeekCountRes.class);
    }
}
