/*
 * Converts a JSON array reply into a list of QuestionRes.DataBean; only parsing lives here, and
 * the handlers live in subclasses.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.QuestionRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * 提交过的问题列表，解析为 QuestionRes.DataBean 的列表
 */
public abstract class QuestionCallback extends Callback<List<QuestionRes.DataBean>> {

    /**
     * The body text is read once and handed to jsonToList; an empty body yields null rather than
     * an empty list.
     */
    @Override
    public List<QuestionRes.DataBean> parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToList(result, QuestionRes.DataBean.class);
    }
}
