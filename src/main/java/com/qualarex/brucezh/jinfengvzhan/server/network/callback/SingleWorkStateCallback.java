/*
 * Parses a reply holding one work item into a single WorkRes, not a list.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 单条动态（作品），解析为一个 WorkRes
 */
public abstract class SingleWorkStateCallback extends Callback<WorkRes> {

    /**
     * An empty body gives null, so onResponse may receive null; malformed JSON throws out of this
     * method.
     */
    @Override
    public WorkRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, WorkRes.class);
    }
}
