/*
 * Reads a JSON array of pioneer entries into a list of PioneerRes.PioneerBean, leaving onResponse
 * and onError to subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.PioneerRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 先锋风采列表，解析为 PioneerRes.PioneerBean 的列表
 */
public abstract class PioneerCallback2 extends Callback<List<PioneerRes.PioneerBean>> {

    /**
     * The element type is passed to jsonToList so each item is built as a PioneerBean; an empty
     * body yields null.
     */
    @Override
    public List<PioneerRes.PioneerBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, PioneerRes.PioneerBean.class);
    }
}
