/*
 * Maps a response body to one AnswerCommitResponse through JsonManager.jsonToBean; onResponse and
 * onError stay abstract for the code that issues the request.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.AnswerCommitResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class AnswersCommitCallback extends Callback<AnswerCommitResponse> {

    @Override
    public AnswerCommitResponse parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the body fully into a String; it cannot be read again afterwards.
        String result = response.body().string();
        AnswerCommitResponse commitResponse = JsonManager.jsonToBean(result, AnswerCommitResponse.class);
        return commitResponse;
    }
}
