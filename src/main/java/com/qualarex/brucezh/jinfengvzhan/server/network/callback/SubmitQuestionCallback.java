/*
 * Parses the reply to a question or help submission into a SubmitQuestionRes. That class declares
 * no fields, so the result holds no data from the body, and the caller can only check whether an
 * object came back.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.SubmitQuestionRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 提交问题/求助后的返回，解析为 SubmitQuestionRes
 */
public abstract class SubmitQuestionCallback extends Callback<SubmitQuestionRes> {

    @Override
    public SubmitQuestionRes parseNetworkResponse(Response response, int id) throws Exception {
        //获取response 中 body容器的string数据
        String result = response.body().string();
        //json转为指定对象
        return JsonManager.jsonToBean(result, SubmitQuestionRes.class);
    }
}
