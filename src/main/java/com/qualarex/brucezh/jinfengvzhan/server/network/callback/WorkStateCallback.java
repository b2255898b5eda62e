/*
 * Reads the body text and turns it into a List of WorkRes through JsonManager.jsonToList; its
 * parsing matches WorKCall exactly.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class WorkStateCallback extends Callback<List<WorkRes>>{
    @Override
    public List<WorkRes> parseNetworkResponse(Response response, int id) throws Exception {
        // Any exception while reading or parsing propagates up.
        String result = response.body().string();
        List<WorkRes> listData = JsonManager.jsonToList(result,WorkRes.class);
        return listData;
    }
}
