/*
 * Parses the quiz paper list for FragmentAnswer's request; the list goes to onResponse, which
 * receives null when the body is empty.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.OnlineAnswerRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 试卷列表（含题目），解析为 OnlineAnswerRes.AnswerBean 的列表
 */
public abstract class OnlineAnswerCall extends Callback<List<OnlineAnswerRes.AnswerBean>> {

    /**
     * jsonToList keeps each element typed as AnswerBean, so callers read fields without casting.
     */
    @Override
    public List<OnlineAnswerRes.AnswerBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, OnlineAnswerRes.AnswerBean.class);
    }
}
