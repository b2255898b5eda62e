/*
 * Maps a response body to one ExamCommentsRes object through JsonManager.jsonToBean and returns
 * it; subclasses implement onResponse and onError.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.ExamCommentsRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ExamCommentsCallback extends Callback<ExamCommentsRes> {

    @Override
    public ExamCommentsRes parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the body in full and can be called only once per response.
        String result = response.body().string();
        ExamCommentsRes examCommentsRes = JsonManager.jsonToBean(result, ExamCommentsRes.class);
        return examCommentsRes;
    }
}
