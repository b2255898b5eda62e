/*
 * Parses a response into a single AnswerRes object via JsonManager.jsonToBean; any exception from
 * reading or parsing propagates out of parseNetworkResponse to the caller.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.AnswerRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class AnswerCall extends Callback<AnswerRes> {

    @Override
    public AnswerRes parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        AnswerRes answerRes = JsonManager.jsonToBean(result, AnswerRes.class);
        return answerRes;
    }
}
