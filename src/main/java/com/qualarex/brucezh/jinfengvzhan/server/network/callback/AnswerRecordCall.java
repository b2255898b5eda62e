/*
 * Converts a response into a List of NewAnswerRecordRes objects; the body text is read once and
 * handed to JsonManager.jsonToList with the element class.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.NewAnswerRecordRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class AnswerRecordCall extends Callback<List<NewAnswerRecordRes>> {

    @Override
    public List<NewAnswerRecordRes> parseNetworkResponse(Response response, int id) throws Exception {

        // A failure while reading throws before parsing starts.
        String result = response.body().string();
        List<NewAnswerRecordRes> listData = JsonManager.jsonToList(result, NewAnswerRecordRes.class);
        return listData;
    }
}
