/*
 * Maps a response body to one AttendScoreRes object; subclasses of this okhttputils Callback add
 * onResponse and onError to use it.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.AttendScoreRes;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class AttendScoreCall extends Callback<AttendScoreRes> {

    @Override
    public AttendScoreRes parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        // Whatever jsonToBean returns is passed on unchanged.
        AttendScoreRes attendScoreRes = JsonManager.jsonToBean(result, AttendScoreRes.class);
        return attendScoreRes;
    }
}
