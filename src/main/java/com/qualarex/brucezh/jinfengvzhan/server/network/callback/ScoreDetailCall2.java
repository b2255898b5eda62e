/*
 * Parses a JSON array of score records into a list of ScoreDetailRes2.ScoreBean, the same element
 * type IntegralScoreBean extends.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ScoreDetailRes2;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 积分明细列表，解析为 ScoreDetailRes2.ScoreBean 的列表
 */
public abstract class ScoreDetailCall2 extends Callback<List<ScoreDetailRes2.ScoreBean>> {

    /**
     * An empty body yields null, not an empty list, so handlers should test for null before
     * reading size.
     */
    @Override
    public List<ScoreDetailRes2.ScoreBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, ScoreDetailRes2.ScoreBean.class);
    }
}
