/*
 * Produces a typed list of ProductRes.ProductBean from a JSON array reply; subclasses handle the
 * result.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ProductRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 积分商品（及收藏商品）列表，解析为 ProductRes.ProductBean 的列表
 */
public abstract class ProductCall extends Callback<List<ProductRes.ProductBean>> {

    /**
     * Gson throws on malformed JSON and returns null for an empty body, so the result may be null
     * even when the request succeeded.
     */
    @Override
    public List<ProductRes.ProductBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, ProductRes.ProductBean.class);
    }
}
