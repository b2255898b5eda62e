/*
 * Parses the whole body text with JsonManager.jsonToList into a List of WorkRes, so one response
 * yields many items.
 */
package com.qualarex.brucezh.jinfengvzhan.server.network.callback;

import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.response.WorkRes;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public  abstract class WorKCall extends Callback<List<WorkRes>>{
    @Override
    public List<WorkRes> parseNetworkResponse(Response response, int id) throws Exception {
        // string() buffers the entire body in memory before parsing.
        String result = response.body().string();
        List<WorkRes> listData = JsonManager.jsonToList(result,WorkRes.class);

        return listData;
    }
}
