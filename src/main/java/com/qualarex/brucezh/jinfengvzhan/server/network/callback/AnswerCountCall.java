/*
 * Reads the whole response body as a string and maps it to one AnswerCountRes; subclasses provide
 * onResponse and onError to consume that object.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.AnswerCountRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class AnswerCountCall extends Callback<AnswerCountRes> {

    @Override
    public AnswerCountRes parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        AnswerCountRes answerCountRes = JsonManager.jsonToBean(result, AnswerCountRes.class);
        return answerCountRes;
    }
}
