/*
 * Turns a JSON array of titles into a list of TitleRes.TitleBean that subclasses receive in
 * onResponse.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.TitleRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 排名分类标题，解析为 TitleRes.TitleBean 的列表
 */
public abstract class RangeTitleCall extends Callback<List<TitleRes.TitleBean>> {

    /**
     * The element class is given to jsonToList, so items are TitleBean objects; empty bodies give
     * null and bad JSON throws.
     */
    @Override
    public List<TitleRes.TitleBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, TitleRes.TitleBean.class);
    }
}
