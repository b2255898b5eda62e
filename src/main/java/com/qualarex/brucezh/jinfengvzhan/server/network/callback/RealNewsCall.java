/*
 * Parses a JSON array of news entries into a typed list of RealNewsRes.RealNewsBean; subclasses
 * only handle the outcome.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.RealNewsRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 实时资讯列表，解析为 RealNewsRes.RealNewsBean 的列表
 */
public abstract class RealNewsCall extends Callback<List<RealNewsRes.RealNewsBean>> {

    /**
     * Reading body.string() consumes the body, so this is the only place its text is available; an
     * empty body gives null.
     */
    @Override
    public List<RealNewsRes.RealNewsBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, RealNewsRes.RealNewsBean.class);
    }
}
